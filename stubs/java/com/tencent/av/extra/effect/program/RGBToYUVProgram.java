// Stand-in for the Tencent AV extra-effect SDK (beauty filters and pendants for live video, not
// served on any registry): the program turning an RGB texture into YUV.
package com.tencent.av.extra.effect.program;

public class RGBToYUVProgram extends TextureProgram {
}
