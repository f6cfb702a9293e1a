/*
 * Converts dp to pixels, rounding to the nearest pixel.
 */
package com.drarara.kit.util;

import android.content.Context;

/**
 * dp to pixels for the screen's density.
 */
public class DensityUtil {
    public static int dp2px(Context context, float dp) {
        // For example, 10dp at density 2.625 is 26.25, and adding 0.5 then truncating gives 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
