/*
 * Thin wrappers for captured images that pass their work to the app package's BitmapUtil.
 */
package com.talrolix.android.util.image;

import android.graphics.Bitmap;

/**
 * 拍照图片的处理,由 {@link com.talrolix.android.util.app.BitmapUtil} 完成
 */
public class BitmapUtil {

	/**
	 * 在图片中央加上水印图片
	 */
	public static Bitmap addWaterMark(Bitmap bitmap, Bitmap waterMark) {
		return com.talrolix.android.util.app.BitmapUtil.drawTwoPicture(bitmap, waterMark);
	}

	/**
	 * 读取图片文件并等比缩小到不超过给定宽高
	 */
	public static Bitmap scaleBitmap(String path, int width, int height) {
		// The int limits are widened to float; the result matches zoomBitmap for the same values
		// and only ever shrinks the image.
		return com.talrolix.android.util.app.BitmapUtil.toBigZoom(path, width, height);
	}

	/**
	 * 读取图片文件并等比缩小到不超过给定宽高
	 */
	public static Bitmap zoomBitmap(String path, float width, float height) {
		return com.talrolix.android.util.app.BitmapUtil.toBigZoom(path, width, height);
	}
}
