/*
 * Calls DES3D.encrypt and turns any exception it throws into an unchecked IllegalStateException
 * that keeps the original as its cause.
 */
package com.talrolix.misp.pub.util.encrypt;

import com.talrolix.android.util.secret.DES3D;

/**
 * 3DES加密,与客户端 {@link DES3D} 相同的算法与密钥处理
 */
public class DESede {

	public static String encrypt(String plainText, String key) {
		try {
			return DES3D.encrypt(plainText, key);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
