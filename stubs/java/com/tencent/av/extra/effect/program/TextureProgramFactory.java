// Stand-in for the Tencent AV extra-effect SDK (beauty filters and pendants for live video, not
// served on any registry): one program of each kind, made on first use.
package com.tencent.av.extra.effect.program;

import java.util.HashMap;
import java.util.Map;

public class TextureProgramFactory {
	private final Map<Class<? extends TextureProgram>, TextureProgram> programs =
			new HashMap<Class<? extends TextureProgram>, TextureProgram>();

	public TextureProgram make(Class<? extends TextureProgram> kind) {
		TextureProgram program = programs.get(kind);
		if (program == null) {
			try {
				program = kind.newInstance();
			} catch (Exception e) {
				throw new IllegalArgumentException(kind.getName(), e);
			}
			programs.put(kind, program);
		}
		return program;
	}

	public void clear() {
		programs.clear();
	}
}
