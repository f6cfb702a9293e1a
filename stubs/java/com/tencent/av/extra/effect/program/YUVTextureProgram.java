// Stand-in for the Tencent AV extra-effect SDK (beauty filters and pendants for live video, not
// served on any registry): the program drawing YUV planes as RGB.
package com.tencent.av.extra.effect.program;

public class YUVTextureProgram extends TextureProgram {
}
