/*
 * File helpers for measuring, writing, deleting and splitting paths. writeImage and writeFile
 * create missing directories before they open a stream and close it in finally. deleteChildrenFile
 * walks a directory tree from the bottom up, and the path helpers only parse strings without
 * touching the disk.
 */
package com.talrolix.android.util.java;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * 文件工具
 */
public class FileUtil {

	/**
	 * 文件大小(字节),文件不存在时为0
	 */
	public static long getFileSize(String filePath) {
		// A null path gives 0, the same as a missing file, so callers cannot tell the two apart.
		if (filePath == null) {
			return 0;
		}
		File file = new File(filePath);
		return file.exists() ? file.length() : 0;
	}

	/**
	 * 将图片以JPEG格式保存到目录下的文件中,目录不存在时创建
	 */
	public static boolean writeImage(Bitmap bitmap, String directory, String fileName) {
		if (bitmap == null) {
			return false;
		}
		File dir = new File(directory);
		// If the directory is missing and cannot be created, the method stops before trying to
		// open the file.
		if (!dir.exists() && !dir.mkdirs()) {
			return false;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(new File(dir, fileName));
			// compress returns false when encoding fails, and that result is returned as it is; an
			// existing file with the same name is overwritten.
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 以指定编码写入文本文件,上级目录不存在时创建
	 */
	public static void writeFile(String filePath, String content, String charset) throws IOException {
		File file = new File(filePath);
		// A bare file name has no parent, so there is no directory to create and the file is
		// written in the working directory.
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		// An unsupported charset name throws UnsupportedEncodingException, an IOException, before
		// any content is written.
		Writer writer = new OutputStreamWriter(new FileOutputStream(file), charset);
		try {
			writer.write(content);
		} finally {
			// Closing in finally also flushes the writer, so the content reaches the file even
			// when write completed normally.
			writer.close();
		}
	}

	/**
	 * 删除文件
	 */
	public static boolean delete(String filePath) {
		File file = new File(filePath);
		// Gives false both for a missing file and for one the system refused to delete.
		return file.exists() && file.delete();
	}

	/**
	 * 删除目录下的所有文件及子目录
	 */
	public static void deleteChildrenFile(File directory) {
		File[] children = directory.listFiles();
		// listFiles returns null when the path is not a directory or cannot be read, and that case
		// is ignored.
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				// Subdirectories are emptied first, because File.delete fails on a directory that
				// still has entries.
				deleteChildrenFile(child);
			}
			child.delete();
		}
	}

	/**
	 * 文件所在目录
	 */
	public static String getFileDirectory(String filePath) {
		// null when the path has no parent part, such as a bare file name.
		return new File(filePath).getParent();
	}

	/**
	 * 文件名(含扩展名)
	 */
	public static String getFileName(String filePath) {
		return new File(filePath).getName();
	}
}
