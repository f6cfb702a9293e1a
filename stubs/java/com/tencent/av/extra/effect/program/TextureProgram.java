// Stand-in for the Tencent AV extra-effect SDK (beauty filters and pendants for live video, not
// served on any registry): a GL program and its parameters. The stand-in compiles no shader: its id is 0 and every
// parameter's handle stays -1, so GL ignores the values set on them and draws nothing.
package com.tencent.av.extra.effect.program;

import com.tencent.av.extra.effect.shader.ShaderParameter;

public class TextureProgram {
	private static final int PARAMETER_COUNT = 12;
	private final ShaderParameter[] parameters = new ShaderParameter[PARAMETER_COUNT];

	public TextureProgram() {
		for (int i = 0; i < PARAMETER_COUNT; i++) {
			parameters[i] = new ShaderParameter("p" + i);
		}
	}

	public int getId() {
		return 0;
	}

	public ShaderParameter[] getParameters() {
		return parameters;
	}
}
