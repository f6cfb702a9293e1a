// Stand-in for com.tencent.util.LogUtil of the Tencent filter SDK (not served on any registry):
// error logging, the tag being a string or, for any other object, its class name.
package com.tencent.util;

import android.util.Log;

public class LogUtil {

	public static void e(Object tag, String msg) {
		Log.e(tag instanceof String ? (String) tag : tag.getClass().getSimpleName(), String.valueOf(msg));
	}
}
