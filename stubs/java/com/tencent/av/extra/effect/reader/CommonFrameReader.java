// Stand-in for the Tencent AV extra-effect SDK (beauty filters and pendants for live video, not
// served on any registry): reads the frame buffer now bound back as RGBA with glReadPixels.
package com.tencent.av.extra.effect.reader;

import android.opengl.GLES20;

import com.tencent.av.extra.effect.process.EffectFrame;

import java.nio.ByteBuffer;

public class CommonFrameReader extends EffectFrameReader {

	@Override
	public EffectFrame read(int textureId, int angle) {
		ByteBuffer pixels = ByteBuffer.allocate(width * height * 4);
		GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
		EffectFrame frame = new EffectFrame();
		frame.frameData = pixels.array();
		frame.frameWidth = width;
		frame.frameHeight = height;
		frame.frameAngle = angle;
		frame.targetWidth = width;
		frame.targetHeight = height;
		return frame;
	}
}
