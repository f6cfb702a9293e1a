// Stand-in for the Tencent AV extra-effect SDK (beauty filters and pendants for live video, not
// served on any registry): GL helpers: the identity and the 90/270 degree rotation matrices, and frame buffer set-up.
package com.tencent.av.extra.effect.utils;

import android.opengl.GLES20;

public class AVGLUtils {
	public static final float[] matrix = {
			1, 0, 0, 0,
			0, 1, 0, 0,
			0, 0, 1, 0,
			0, 0, 0, 1 };
	public static final float[] matrixVRotate90 = {
			0, 1, 0, 0,
			-1, 0, 0, 0,
			0, 0, 1, 0,
			0, 0, 0, 1 };
	public static final float[] matrixVRotate270 = {
			0, -1, 0, 0,
			1, 0, 0, 0,
			0, 0, 1, 0,
			0, 0, 0, 1 };

	/** Gives the texture RGBA storage of width x height and a frame buffer drawing into it. */
	public static int initFrameBuffer(int width, int height, int textureId) {
		int[] fbo = new int[1];
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
		GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA,
				GLES20.GL_UNSIGNED_BYTE, null);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glGenFramebuffers(1, fbo, 0);
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo[0]);
		GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
				GLES20.GL_TEXTURE_2D, textureId, 0);
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		return fbo[0];
	}
}
