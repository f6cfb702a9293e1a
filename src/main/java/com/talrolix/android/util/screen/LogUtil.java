/*
 * Wraps android.util.Log and derives the tag from a string, a class or any object. After init
 * finds the app is not debuggable, debug and info messages are dropped, while warn and error
 * always log.
 */
package com.talrolix.android.util.screen;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * 日志工具: 标签可为字符串、类或对象(取其类名);init后仅在可调试的应用中输出debug/info日志
 */
public class LogUtil {

	/**
	 * Stays true until init runs, so debug and info messages are printed before init is called.
	 */
	private static boolean debuggable = true;

	public static void init(Context context) {
		// Set from the app's FLAG_DEBUGGABLE bit. context must not be null.
		debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public static void debug(Object tag, Object msg) {
		if (debuggable) {
			Log.d(toTag(tag), String.valueOf(msg));
		}
	}

	public static void info(Object tag, Object msg) {
		if (debuggable) {
			Log.i(toTag(tag), String.valueOf(msg));
		}
	}

	public static void warn(Object tag, Object msg) {
		Log.w(toTag(tag), String.valueOf(msg));
	}

	public static void error(Object tag, Object msg) {
		Log.e(toTag(tag), String.valueOf(msg));
	}

	/**
	 * A String is used as given, a Class gives its simple name, null gives "null", and any other
	 * object gives its class's simple name.
	 */
	private static String toTag(Object tag) {
		if (tag instanceof String) {
			return (String) tag;
		} else if (tag instanceof Class) {
			return ((Class<?>) tag).getSimpleName();
		} else if (tag == null) {
			return "null";
		}
		return tag.getClass().getSimpleName();
	}
}
