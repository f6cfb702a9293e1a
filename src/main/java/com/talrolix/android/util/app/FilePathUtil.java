/*
 * Builds per-app storage directories under one root, preferring the app's external files directory
 * and falling back to internal storage. Each public getter names a subdirectory, which getPath
 * creates on first use and returns as an absolute path.
 */
package com.talrolix.android.util.app;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 应用文件的默认存放路径(应用专属目录下,无外部存储时使用内部存储)
 */
public class FilePathUtil {

	private static String getRootPath(Context context) {
		// getExternalFilesDir returns null when external storage is not available, which triggers
		// the fallback to internal storage.
		File root = context.getExternalFilesDir(null);
		if (root == null) {
			root = context.getFilesDir();
		}
		return root.getAbsolutePath();
	}

	private static String getPath(Context context, String name) {
		File dir = new File(getRootPath(context), name);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}

	/** 图片存放目录 */
	public static String getDefaultImagePath(Context context) {
		return getPath(context, "image");
	}

	/** 下载文件存放目录 */
	public static String getDefaultDownLoadPath(Context context) {
		return getPath(context, "download");
	}

	/** 文本(日志)存放目录 */
	public static String getDefaultStrPath(Context context) {
		return getPath(context, "str");
	}

	/**
	 * 系统下载管理器使用的目录(外部存储根目录下的标准公共目录名)
	 */
	public static String getDefaultDownloadPathToManager(Context context) {
		// Returns the standard directory name constant, not a full path; it is resolved against
		// public storage by whoever uses it.
		return Environment.DIRECTORY_DOWNLOADS;
	}
}
