// Stand-in for com.xjf.repository.utils.DensityUtils2 (the xjf repository toolkit, not served):
// dp to pixels by the display's density.
package com.xjf.repository.utils;

import android.content.Context;

public class DensityUtils2 {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }
}
