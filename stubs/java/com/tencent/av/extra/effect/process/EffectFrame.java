// Stand-in for the Tencent AV extra-effect SDK (beauty filters and pendants for live video, not
// served on any registry): a video frame going through the effect process.
package com.tencent.av.extra.effect.process;

public class EffectFrame {
	public byte[] frameData;
	public int frameWidth;
	public int frameHeight;
	public int frameAngle;
	public int frameFormat;
	public int targetWidth;
	public int targetHeight;
	public boolean externalFlag;
	public int externalColorFormat;
	public int externalStride;
	public int externalSrcType;
}
