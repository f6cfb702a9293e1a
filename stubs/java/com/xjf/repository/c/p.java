// Stand-in for com.xjf.repository.c.p (the xjf repository toolkit, not served; shrunk names): sets
// one click listener on several views.
package com.xjf.repository.c;

import android.view.View;

public class p {

    public static void a(View.OnClickListener listener, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }
}
