/*
 * Gives the image storage directory by asking FilePathUtil, which also creates it when missing.
 */
package com.talrolix.android.util.image;

import android.content.Context;

import com.talrolix.android.util.app.FilePathUtil;

/**
 * 图片的存放位置
 */
public class StorageUtil {

	/**
	 * 图片存放的根目录,即 {@link FilePathUtil#getDefaultImagePath(Context)}
	 */
	public static String getRootPath(Context context) {
		return FilePathUtil.getDefaultImagePath(context);
	}
}
