// Stand-in for com.tencent.filter.Frame of the Tencent filter SDK (not served on any registry): a
// frame buffer and the texture it draws into.
package com.tencent.filter;

public class Frame {
	private final int fbo;
	private final int textureId;

	public Frame(int fbo, int textureId) {
		this.fbo = fbo;
		this.textureId = textureId;
	}

	public int getFBO() {
		return fbo;
	}

	public int getTextureId() {
		return textureId;
	}
}
