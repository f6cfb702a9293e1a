/*
 * File checks and saving for captured images. Saving is passed on to the java package's FileUtil,
 * which holds the JPEG writing logic.
 */
package com.talrolix.android.util.file;

import android.graphics.Bitmap;

import java.io.File;

/**
 * 拍照图片的文件操作
 */
public class FileUtil {

	/**
	 * 给定的路径是否都存在(任一为null时为否)
	 */
	public static boolean exists(Object[] paths) {
		// An empty array gives true, because no path fails the check.
		for (Object path : paths) {
			// Each element is turned into a path through toString, so any object type is accepted.
			if (path == null || !new File(path.toString()).exists()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 以JPEG保存图片到目录下,即 {@link com.talrolix.android.util.java.FileUtil#writeImage}
	 */
	public static boolean saveBitmap(Bitmap bitmap, String directory, String fileName) {
		return com.talrolix.android.util.java.FileUtil.writeImage(bitmap, directory, fileName);
	}
}
