// Stand-in for the Tencent AV extra-effect SDK (beauty filters and pendants for live video, not
// served on any registry): its plane rotation, done here in Java.
package com.tencent.av.extra.effect.process;

public class EffectController {

	/**
	 * Rotates a one-byte-per-pixel plane of width x height clockwise by 90, 180 or 270 degrees into
	 * dst (any other angle copies it).
	 */
	public static void nativeRotatePlane(byte[] src, byte[] dst, int width, int height, int angle) {
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				byte b = src[y * width + x];
				switch (angle) {
				case 90:
					dst[x * height + (height - 1 - y)] = b;
					break;
				case 180:
					dst[(height - 1 - y) * width + (width - 1 - x)] = b;
					break;
				case 270:
					dst[(width - 1 - x) * height + y] = b;
					break;
				default:
					dst[y * width + x] = b;
					break;
				}
			}
		}
	}
}
