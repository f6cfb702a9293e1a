/*
 * Bitmap helpers for encoding to bytes or Base64 and back, for scaling, and for decoding files
 * with a bounded size. toBigZoom only ever shrinks, keeping the aspect ratio. resizeImage3 first
 * decodes at a reduced power-of-two sample size to save memory and then scales to the exact
 * target. drawTwoPicture always returns a new bitmap and leaves its inputs unchanged.
 */
package com.talrolix.android.util.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片工具
 */
public class BitmapUtil {

	public static byte[] getByteFromBitmap(Bitmap bitmap, Bitmap.CompressFormat format) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality 100 is the least lossy setting for JPEG and WEBP; PNG ignores it.
		bitmap.compress(format, 100, out);
		return out.toByteArray();
	}

	public static String getBase64StringFromBitmap(Bitmap bitmap, Bitmap.CompressFormat format) {
		return Base64.encodeToString(getByteFromBitmap(bitmap, format), Base64.DEFAULT);
	}

	/**
	 * Base64文本转为图片,无法解码时返回null
	 */
	public static Bitmap getBitmapFromBase64String(String base64) {
		if (base64 == null) {
			return null;
		}
		try {
			// Base64.decode throws IllegalArgumentException on malformed text, and decodeByteArray
			// returns null when the bytes are not an image, so both cases give null.
			byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/**
	 * 缩放为指定宽高
	 */
	public static Bitmap createScaleBitmap(Bitmap bitmap, int width, int height) {
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * 按宽高比例缩放为指定宽高
	 */
	public static Bitmap zoomImg(Bitmap bitmap, int newWidth, int newHeight) {
		Matrix matrix = new Matrix();
		// Each axis gets its own factor, so the aspect ratio changes when the target does not
		// match it: 200x100 to 100x100 uses 0.5 and 1.0.
		matrix.postScale((float) newWidth / bitmap.getWidth(), (float) newHeight / bitmap.getHeight());
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * 读取图片文件,先按采样率缩小再缩放为指定宽高;文件无法读取时返回null
	 */
	public static Bitmap resizeImage3(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass reads only the image header into outWidth and outHeight, without
		// allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// A path that cannot be decoded leaves the sizes at -1, so this catches a missing file and
		// a file that is not an image.
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		// The sample size doubles while the image would still be at least the target after halving
		// again: 4000x3000 to 1000x750 goes 1, 2, 4 and stops because 4000/8 = 500 is less than
		// 1000, so it decodes at about 1000x750.
		while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		// The exact target size is forced here, so the aspect ratio is not kept when it differs
		// from the source.
		return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * 读取图片文件并等比例缩小到不超过指定宽高;文件无法读取时返回null
	 */
	public static Bitmap toBigZoom(String path, float maxWidth, float maxHeight) {
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap == null) {
			return null;
		}
		// The smaller ratio makes both sides fit: 800x600 into 400x400 gives min(0.5, 0.667) =
		// 0.5, which is 400x300.
		float scale = Math.min(maxWidth / bitmap.getWidth(), maxHeight / bitmap.getHeight());
		// A scale of 1 or more means the image already fits, and the decoded bitmap is returned as
		// is, never enlarged.
		if (scale >= 1) {
			return bitmap;
		}
		// Math.max(1, ...) stops a very thin image from rounding to a zero width or height, which
		// createScaledBitmap rejects.
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
				Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
	}

	/**
	 * 将第二张图片(水印)铺在第一张图片的中央,返回合成的新图片
	 */
	public static Bitmap drawTwoPicture(Bitmap background, Bitmap foreground) {
		if (background == null) {
			return null;
		}
		// The result always matches the background's size, with ARGB_8888 so that any transparency
		// in the foreground is kept.
		Bitmap result = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(background, 0, 0, null);
		if (foreground != null) {
			// Offsets are halved as floats; a foreground larger than the background gets negative
			// offsets and is clipped evenly on both sides.
			canvas.drawBitmap(foreground, (background.getWidth() - foreground.getWidth()) / 2f,
					(background.getHeight() - foreground.getHeight()) / 2f, null);
		}
		return result;
	}

	/**
	 * 以节省内存的方式读取资源图片
	 */
	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// RGB_565 stores 2 bytes per pixel instead of 4, at the cost of the alpha channel and some
		// color depth.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		return BitmapFactory.decodeStream(context.getResources().openRawResource(resId), null, options);
	}
}
