// Stand-in for the Tencent AV extra-effect SDK (beauty filters and pendants for live video, not
// served on any registry): reads the rendered texture back into a frame.
package com.tencent.av.extra.effect.reader;

import com.tencent.av.extra.effect.process.EffectFrame;
import com.tencent.av.extra.effect.program.TextureProgramFactory;

public abstract class EffectFrameReader {
	protected int width;
	protected int height;
	private boolean isInit;

	public boolean getIsInit() {
		return isInit;
	}

	public void setup(int width, int height, TextureProgramFactory factory) {
		this.width = width;
		this.height = height;
		isInit = true;
	}

	public void reset(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public abstract EffectFrame read(int textureId, int angle);

	public void destroy() {
		isInit = false;
	}
}
