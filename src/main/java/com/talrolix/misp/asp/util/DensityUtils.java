/*
 * Converts between dp and pixels using the display density of the given context.
 */
package com.talrolix.misp.asp.util;

import android.content.Context;

/**
 * dp 与 px 的换算。
 */
public class DensityUtils {

	public static int dp2px(float dpValue, Context context) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: at density 1.5, 3dp gives 4.5
		// + 0.5 = 5px.
		return (int) (dpValue * scale + 0.5f);
	}

	public static float px2dp(float pxValue, Context context) {
		float scale = context.getResources().getDisplayMetrics().density;
		return pxValue / scale;
	}
}
