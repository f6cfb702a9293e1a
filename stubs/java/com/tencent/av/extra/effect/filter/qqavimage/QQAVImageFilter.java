// Stand-in for the Tencent AV extra-effect SDK (beauty filters and pendants for live video, not
// served on any registry): the base of its image filters. The stand-in has no filter effect: it keeps the output size and
// draws nothing into the target frame buffer.
package com.tencent.av.extra.effect.filter.qqavimage;

public class QQAVImageFilter {
	protected int outputWidth;
	protected int outputHeight;

	public void onOutputSizeChanged(int width, int height) {
		outputWidth = width;
		outputHeight = height;
	}

	public void onDraw2(int textureId, int targetFbo) {
	}
}
