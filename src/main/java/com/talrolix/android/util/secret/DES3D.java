/*
 * Encrypts and decrypts text with Triple DES and carries the ciphertext as single-line Base64.
 * Both directions turn the key string into a 24-byte key the same way. Text encrypted with one key
 * therefore decrypts only with a key whose first 24 UTF-8 bytes are the same.
 */
package com.talrolix.android.util.secret;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 3DES(DESede/ECB/PKCS5Padding)加解密: 密钥取其UTF-8字节的前24位(不足补0),密文为Base64文本
 */
public class DES3D {

	private static final String ALGORITHM = "DESede";
	/**
	 * ECB mode takes no IV, so init needs only the key.
	 */
	private static final String TRANSFORMATION = "DESede/ECB/PKCS5Padding";

	public static String encrypt(String plainText, String key) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, getKey(key));
		return Base64.encodeToString(cipher.doFinal(plainText.getBytes("UTF-8")), Base64.NO_WRAP);
	}

	public static String decrypt(String cipherText, String key) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, getKey(key));
		// cipherText must be Base64 as produced by encrypt. A wrong key normally fails padding
		// with an exception instead of returning text.
		return new String(cipher.doFinal(Base64.decode(cipherText, Base64.NO_WRAP)), "UTF-8");
	}

	private static SecretKey getKey(String key) throws Exception {
		byte[] keyBytes = new byte[24];
		byte[] src = key.getBytes("UTF-8");
		// Keys longer than 24 bytes are cut off. Shorter keys leave the remaining bytes at zero,
		// so a 16-byte key fills bytes 0–15 and bytes 16–23 stay 0.
		System.arraycopy(src, 0, keyBytes, 0, Math.min(src.length, keyBytes.length));
		return SecretKeyFactory.getInstance(ALGORITHM).generateSecret(new DESedeKeySpec(keyBytes));
	}
}
