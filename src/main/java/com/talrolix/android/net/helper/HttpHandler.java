/*
 * Main-thread Handler base that shows a toast for the shared status codes 10000 to 10003, then
 * always passes the message on to the subclass's onServerMessage.
 */
package com.talrolix.android.net.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.talrolix.android.util.screen.ToastUtil;

public abstract class HttpHandler extends Handler {
    private Context context;

    public HttpHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes 10001 and 10002 toast the String in obj and then clear it, so onServerMessage sees
        // obj as null for them; all other codes reach it unchanged.
        switch (msg.what) {
            case 10000: // 网络异常
                ToastUtil.showShortToast(context, "网络异常,请稍候重试");
                break;
            case 10001:
                if (msg.obj != null && msg.obj instanceof String) {
                    ToastUtil.showLongToast(context, (String) msg.obj);
                }
                msg.obj = null;
                break;
            case 10002:
                if (msg.obj != null && msg.obj instanceof String) {
                    ToastUtil.showLongToast(context, (String) msg.obj);
                }
                msg.obj = null;
                break;
            case 10003: // 服务错误
                ToastUtil.showShortToast(context, "服务数据异常");
                break;
        }

        onServerMessage(msg);

        super.handleMessage(msg);
    }

    public abstract void onServerMessage(Message msg);

}
