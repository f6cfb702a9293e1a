// Stand-in for com.xjf.repository.view.MProgressDialog (the xjf repository toolkit, not served): a
// progress dialog of a given window size that closes itself after a timeout and says so.
package com.xjf.repository.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MProgressDialog extends ProgressDialog {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long timeout;
    private int windowWidth;
    private int windowHeight;
    private ProgressDialogTimeOutListener timeOutListener;

    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (isShowing()) {
                dismiss();
                if (timeOutListener != null) {
                    timeOutListener.onTimeOut(true);
                }
            }
        }
    };

    public MProgressDialog(Context context) {
        super(context);
    }

    /** Milliseconds from show until the dialog closes itself; 0 or less: never. */
    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void setWindowSize(int width, int height) {
        this.windowWidth = width;
        this.windowHeight = height;
    }

    public void setOnProgressDialogTimeOutListener(ProgressDialogTimeOutListener listener) {
        this.timeOutListener = listener;
    }

    @Override
    public void show() {
        super.show();
        if (windowWidth > 0 && windowHeight > 0 && getWindow() != null) {
            getWindow().setLayout(windowWidth, windowHeight);
        }
        handler.removeCallbacks(timeoutTask);
        if (timeout > 0) {
            handler.postDelayed(timeoutTask, timeout);
        }
    }

    @Override
    public void dismiss() {
        handler.removeCallbacks(timeoutTask);
        super.dismiss();
    }
}
