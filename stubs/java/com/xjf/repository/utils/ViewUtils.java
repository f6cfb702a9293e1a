// Stand-in for the xjf repository toolkit's (not served) helper that sets one click listener on
// several views. The kit imported it under shrunk names (com.xjf.repository.c.p, method a; "c" is
// the shrunk utils package); its own name is not known, so it gets a plain one here.
package com.xjf.repository.utils;

import android.view.View;

public class ViewUtils {

    public static void setOnClickListener(View.OnClickListener listener, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }
}
