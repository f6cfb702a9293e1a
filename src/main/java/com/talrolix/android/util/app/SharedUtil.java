/*
 * Stores and reads string values in private SharedPreferences files. The two-argument overloads
 * use DEFAULT_SHARED_FILE, so values written without a file name can be read back the same way.
 */
package com.talrolix.android.util.app;

import android.content.Context;

/**
 * SharedPreferences 存取
 */
public class SharedUtil {

	/** 未指定文件名时使用的文件 */
	public static final String DEFAULT_SHARED_FILE = "shared_default";

	public static void putString(Context context, String key, String value) {
		putString(context, DEFAULT_SHARED_FILE, key, value);
	}

	public static void putString(Context context, String fileName, String key, String value) {
		// commit writes to disk synchronously on the calling thread; its boolean result is not
		// returned.
		context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	/**
	 * 没有存储值时返回""
	 */
	public static String getString(Context context, String key) {
		return getString(context, DEFAULT_SHARED_FILE, key);
	}

	public static String getString(Context context, String fileName, String key) {
		// The "" default means a missing key and a stored empty string look the same to callers.
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, "");
	}
}
