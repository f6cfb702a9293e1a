// Stand-in for com.xjf.repository.view.MToast (the xjf repository toolkit, not served): a short
// toast of a text or a string resource, through the context DisplayToast was initialised with.
package com.xjf.repository.view;

import android.content.Context;

public class MToast {

    public static void showToast(String text) {
        DisplayToast.getInstance().display(text);
    }

    public static void showToast(int resId) {
        Context context = DisplayToast.getInstance().getContext();
        DisplayToast.getInstance().display(context == null ? String.valueOf(resId) : context.getString(resId));
    }
}
