// Stand-in for the Tencent AV extra-effect SDK (beauty filters and pendants for live video, not
// served on any registry): the reader through pixel buffer objects (GLES 3, a native library). The stand-in reads the
// same way as CommonFrameReader.
package com.tencent.av.extra.effect.reader;

public class PboFrameReader extends CommonFrameReader {
}
