/*
 * Base activity whose Handler shows a toast for a few reply codes and then always passes the
 * message on to the subclass's onServerMessage.
 */
package com.talrolix.misp.asp.ui;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.talrolix.android.util.screen.ToastUtil;

/**
 * 带 support Fragment 的界面的基类：服务器的回复经 requestHandler 交给 onServerMessage，
 * 网络异常、错误消息与数据异常先以提示显示，与 AbsActivity 相同。
 */
public abstract class BaseActivity extends FragmentActivity {

	/**
	 * Built with the no-argument Handler constructor as the activity is constructed, so it uses
	 * the Looper of that thread.
	 */
	protected Handler requestHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10000:
				ToastUtil.showShortToast(BaseActivity.this, "网络异常,请稍后重试");
				break;
			case 10001:
			case 10002:
				if (msg.obj != null && (msg.obj instanceof String)) {
					ToastUtil.showLongToast(BaseActivity.this, (String) msg.obj);
				}
				// Cleared after the toast, so onServerMessage receives these two codes with a null
				// obj and cannot show the same text a second time.
				msg.obj = null;
				break;
			case 10003:
				ToastUtil.showShortToast(BaseActivity.this, "服务数据异常");
				break;
			default:
				break;
			}
			// Runs for every code, whether it was toasted or unknown, so subclasses must handle
			// the error codes themselves as well.
			onServerMessage(msg);
		}
	};

	public abstract void onServerMessage(Message msg);
}
