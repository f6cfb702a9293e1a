// Stand-in for com.xjf.repository.view.DisplayToast (the xjf repository toolkit, not served): holds
// the application context given at start and shows toasts on the main thread from any thread.
package com.xjf.repository.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

public class DisplayToast {
    private static final DisplayToast INSTANCE = new DisplayToast();
    private Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private DisplayToast() {
    }

    public static DisplayToast getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    Context getContext() {
        return context;
    }

    void display(final CharSequence text) {
        if (context == null) {
            Log.w("DisplayToast", "not initialised, dropped: " + text);
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
