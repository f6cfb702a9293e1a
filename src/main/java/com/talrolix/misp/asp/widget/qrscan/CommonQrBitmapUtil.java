/*
 * Turns text into a square black-and-white QR bitmap with ZXing and reads QR text back out of a
 * bitmap. create2DCoderBitmap wraps createQRCode, fits the code into the shorter side and turns
 * encoder failures into null. decodeQRCode copies the bitmap's ARGB pixels into a luminance source
 * and binarizes them before decoding.
 */
package com.talrolix.misp.asp.widget.qrscan;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码图片：由文字生成二维码位图，及从图片中识别二维码
 */
public class CommonQrBitmapUtil {

	/**
	 * 生成正方形二维码
	 *
	 * @param content 内容
	 * @param sideLength 边长（像素）
	 */
	public static Bitmap createQRCode(String content, int sideLength) throws WriterException {
		Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		// A quiet zone of one module instead of the encoder's wider default lets more of the side
		// length go to the code itself.
		hints.put(EncodeHintType.MARGIN, 1);
		BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, sideLength, sideLength, hints);
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Pixels are stored row by row: set modules become opaque black and the others
				// opaque white.
				pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

	/**
	 * 生成二维码，生成失败时返回null
	 */
	public static Bitmap create2DCoderBitmap(String content, int width, int height) {
		try {
			// The shorter side is used so the square code fits, e.g. 300x200 gives a 200-pixel
			// code.
			return createQRCode(content, Math.min(width, height));
		} catch (WriterException e) {
			e.printStackTrace();
			return null;
		} catch (IllegalArgumentException e) {
			// 内容为空
			return null;
		}
	}

	/**
	 * 识别图片中的二维码
	 *
	 * @return 二维码内容，图片中没有二维码时返回null
	 */
	public static String decodeQRCode(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		// TRY_HARDER trades speed for accuracy, which suits decoding one still picture.
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		try {
			return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
					new RGBLuminanceSource(width, height, pixels))), hints).getText();
		} catch (ReaderException e) {
			return null;
		}
	}
}
