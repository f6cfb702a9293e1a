/*
 * Hashes a byte array with MD5 and returns the digest as lowercase hexadecimal text.
 */
package com.talrolix.android.util.secret;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要
 */
public class MD5 {

	/**
	 * 返回字节数组的MD5摘要(32位小写十六进制)
	 */
	public static String MD5Hashing(byte[] data) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(data);
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff keeps each byte in 0–255, so -1 prints as ff. %02x pads each
				// byte to two digits, giving 32 characters for the 16-byte digest.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
