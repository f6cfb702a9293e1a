// Stand-in for the Tencent ttpic SDK (face tracking and video pendants, not served on any
// registry): plane scaling, done here in Java.
package com.tencent.ttpic.util;

public class AlgoUtils {

	/**
	 * Scales a one-byte-per-pixel plane of width x height by scaleX, scaleY into dst (nearest
	 * pixel), optionally mirrored horizontally and/or vertically.
	 */
	public static void nativeScalePlane(byte[] src, byte[] dst, int width, int height, float scaleX,
			float scaleY, boolean flipX, boolean flipY) {
		int dstWidth = (int) (width * scaleX);
		int dstHeight = (int) (height * scaleY);
		for (int y = 0; y < dstHeight; y++) {
			int sy = Math.min(height - 1, (int) (y / scaleY));
			int ty = flipY ? dstHeight - 1 - y : y;
			for (int x = 0; x < dstWidth; x++) {
				int sx = Math.min(width - 1, (int) (x / scaleX));
				int tx = flipX ? dstWidth - 1 - x : x;
				int target = ty * dstWidth + tx;
				if (target < dst.length) {
					dst[target] = src[sy * width + sx];
				}
			}
		}
	}
}
