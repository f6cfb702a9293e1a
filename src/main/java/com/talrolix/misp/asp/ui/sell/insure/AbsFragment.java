/*
 * Base fragment that turns the shared status codes of request responses into toasts before passing
 * every message on to the subclass. It also reports page start and resume to MobclickAgent before
 * the fragment resumes, and page end and pause before it pauses.
 */
package com.talrolix.misp.asp.ui.sell.insure;

import android.app.Fragment;
import android.os.Handler;
import android.os.Message;

import com.talrolix.android.util.screen.ToastUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * Fragment的基类
 */
public abstract class AbsFragment extends Fragment {
	
    /**
     * The handler is created on the thread that constructs the fragment. For codes 10001 and
     * 10002, msg.obj is shown as a long toast only when it is a String, and it is then cleared.
     * Other codes keep their obj.
     */
    protected Handler requestHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10000:
                    ToastUtil.showShortToast(getActivity(), "网络异常,请稍后重试");

                    break;
                case 10001:
                    if (msg.obj != null && msg.obj instanceof String)
                        ToastUtil.showLongToast(getActivity(),  (String) msg.obj);
                    msg.obj = null;
                    break;
                case 10002:
                    if (msg.obj != null && msg.obj instanceof String)
                        ToastUtil.showLongToast(getActivity(),  (String) msg.obj);
                    msg.obj = null;
                    break;
                case 10003:
                    ToastUtil.showShortToast(getActivity(), "服务数据异常");
                    break;

                default:
            }
            // This runs for every code, including the ones handled above. For 10001 and 10002,
            // onServerMessage receives a null obj.
            onServerMessage(msg);
        }
    };

	public abstract void onServerMessage(Message msg);
    @Override
    public void onResume() {
        MobclickAgent.onPageStart("SplashScreen");
        MobclickAgent.onResume(getActivity());
        super.onResume();
    }
    
    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("SplashScreen"); 
        MobclickAgent.onPause(getActivity());
        super.onPause();
    }
}
