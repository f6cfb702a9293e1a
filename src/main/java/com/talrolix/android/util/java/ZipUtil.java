/*
 * Compresses text by gzipping its UTF-8 bytes and encoding the result as single-line Base64, and
 * uncompress reverses both steps. Null input to either method returns null.
 */
package com.talrolix.android.util.java;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 报文压缩: 文本以UTF-8 gzip压缩后转为Base64文本,uncompress反之
 */
public class ZipUtil {

	public static String compress(String str) throws IOException {
		if (str == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(out);
		gzip.write(str.getBytes("UTF-8"));
		// Closing finishes the gzip stream and writes its trailer. Reading out before this point
		// would give incomplete gzip data.
		gzip.close();
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	public static String uncompress(String str) throws IOException {
		if (str == null) {
			return null;
		}
		// Input that is not Base64, or not gzip data once decoded, raises an exception here.
		GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.NO_WRAP)));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int n;
		// read returns -1 at the end of the stream, so the loop copies up to 1024 bytes per pass
		// until then.
		while ((n = gzip.read(buffer)) >= 0) {
			out.write(buffer, 0, n);
		}
		gzip.close();
		return out.toString("UTF-8");
	}
}
