// Stand-in for the Tencent AV extra-effect SDK (beauty filters and pendants for live video, not
// served on any registry): a shader uniform or attribute, with its GL location.
package com.tencent.av.extra.effect.shader;

public class ShaderParameter {
	public final String name;
	public int handle = -1;

	public ShaderParameter(String name) {
		this.name = name;
	}
}
