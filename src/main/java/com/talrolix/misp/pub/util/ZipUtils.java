/*
 * Calls ZipUtil.compress and rethrows its IOException as an unchecked IllegalStateException that
 * keeps the original as its cause.
 */
package com.talrolix.misp.pub.util;

import com.talrolix.android.util.java.ZipUtil;

import java.io.IOException;

/**
 * 报文压缩,与客户端 {@link ZipUtil} 相同的格式(gzip + Base64)
 */
public class ZipUtils {

	public static String compress(String str) {
		try {
			return ZipUtil.compress(str);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
