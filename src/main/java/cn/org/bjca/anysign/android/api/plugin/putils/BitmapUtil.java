/*
 * Encodes an Android Bitmap as JPEG into an in-memory byte array at the caller's quality, with no
 * file involved.
 */
package cn.org.bjca.anysign.android.api.plugin.putils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 图片工具
 */
public final class BitmapUtil {

	private BitmapUtil() {
	}

	/** 以给定质量压缩为JPEG */
	public static byte[] getByteJpg(int quality, Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		return out.toByteArray();
	}
}
