/*
 * Forwards every call to the screen package LogUtil, so that class's debuggable switch also
 * controls these messages.
 */
package com.talrolix.android.util.log;

/**
 * 日志输出,与 {@link com.talrolix.android.util.screen.LogUtil} 相同
 */
public class LogUtil {

	/**
	 * print logs at debug level, exactly like debug.
	 */
	public static void print(Object tag, String msg) {
		com.talrolix.android.util.screen.LogUtil.debug(tag, msg);
	}

	public static void debug(Object tag, String msg) {
		com.talrolix.android.util.screen.LogUtil.debug(tag, msg);
	}

	public static void info(Object tag, String msg) {
		com.talrolix.android.util.screen.LogUtil.info(tag, msg);
	}
}
