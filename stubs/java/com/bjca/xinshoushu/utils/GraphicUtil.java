// Stand-in for com.bjca.xinshoushu.utils.GraphicUtil, the BJCA handwriting SDK's drawing helper
// (not served on any registry): stroke geometry used by the signature views, and an edge
// smoothing pass over the ink bitmap.
package com.bjca.xinshoushu.utils;

import android.graphics.Bitmap;

public class GraphicUtil {

	/** distance between (x1, y1) and (x2, y2) */
	public static double calculateDistance(float x1, float y1, float x2, float y2) {
		double dx = x1 - x2;
		double dy = y1 - y2;
		return Math.sqrt(dx * dx + dy * dy);
	}

	/** speed from its x and y components */
	public static float calJoinedVelocity(float vx, float vy) {
		return (float) Math.sqrt(vx * vx + vy * vy);
	}

	/**
	 * Length of the quadratic Bezier curve from (x1, y1) through control point (x2, y2) to
	 * (x3, y3), summed over 16 straight pieces.
	 */
	public static float nBezierLength(float x1, float y1, float x2, float y2, float x3, float y3) {
		float length = 0;
		float px = x1;
		float py = y1;
		for (int i = 1; i <= 16; i++) {
			float t = i / 16f;
			float u = 1 - t;
			float x = u * u * x1 + 2 * u * t * x2 + t * t * x3;
			float y = u * u * y1 + 2 * u * t * y2 + t * t * y3;
			length += (float) calculateDistance(x, y, px, py);
			px = x;
			py = y;
		}
		return length;
	}

	/**
	 * Softens the ink edges: a transparent pixel next to ink on both sides of a row or column takes
	 * the ink colour at half its alpha.
	 */
	public static void SmoothBitmap(Bitmap bitmap) {
		if (bitmap == null || bitmap.isRecycled() || !bitmap.isMutable()) {
			return;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		int[] out = pixels.clone();
		for (int y = 1; y < h - 1; y++) {
			for (int x = 1; x < w - 1; x++) {
				int i = y * w + x;
				if ((pixels[i] >>> 24) != 0) continue;
				int a = pixels[i - 1], b = pixels[i + 1], c = pixels[i - w], d = pixels[i + w];
				int ink = (a >>> 24) != 0 && (b >>> 24) != 0 ? a : ((c >>> 24) != 0 && (d >>> 24) != 0 ? c : 0);
				if (ink != 0) {
					out[i] = ((ink >>> 25) << 24) | (ink & 0x00FFFFFF);
				}
			}
		}
		bitmap.setPixels(out, 0, w, 0, 0, w, h);
	}
}
