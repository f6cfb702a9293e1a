// Stand-in for the Tencent AV extra-effect SDK (beauty filters and pendants for live video, not
// served on any registry): writes a frame's raw bytes to a file in the temporary directory, for looking at.
package com.tencent.av.extra.effect.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class VideoUtils {

	public static void writeImageDataToFile(String type, byte[] data, int width, int height, String tag) {
		File file = new File(System.getProperty("java.io.tmpdir"),
				tag + "_" + width + "x" + height + "_" + System.currentTimeMillis() + "." + type);
		try {
			FileOutputStream out = new FileOutputStream(file);
			out.write(data);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
