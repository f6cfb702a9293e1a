/*
 * Writes an int to the private cardrecognition preferences file. apply saves it in the background
 * without waiting.
 */
package com.talrolix.misp.asp.widget.cardrecognition.util;

import android.content.Context;

/**
 * 证件识别的偏好设置
 */
public class SharedPreferencesHelper {
	private static final String NAME = "cardrecognition";

	public static void putInt(Context context, String key, int value) {
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
	}
}
