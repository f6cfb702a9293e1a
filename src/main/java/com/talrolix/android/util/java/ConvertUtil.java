/*
 * Encodes text as UTF-8 bytes.
 */
package com.talrolix.android.util.java;

import java.io.UnsupportedEncodingException;

/**
 * 编码转换
 */
public class ConvertUtil {

	/**
	 * 文本转为UTF-8字节
	 */
	public static byte[] convertToUTF_8(String str) throws UnsupportedEncodingException {
		return str.getBytes("UTF-8");
	}
}
