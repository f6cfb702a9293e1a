// Stand-in for com.bjca.xinshoushu.utils.EncryptEngine, the BJCA handwriting SDK's crypto helper
// (not served on any registry). Members the signature kit calls: triple-DES encryption of the
// signature payload with its random 24-byte key, zip compression, and RSA key pair generation.
package com.bjca.xinshoushu.utils;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateCrtKey;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncryptEngine {

	/**
	 * Triple DES (ECB, PKCS#5 padding) with a 24-byte key (a 16-byte key is used as K1 K2 K1).
	 */
	public static byte[] encrypt(byte[] data, byte[] key) throws Exception {
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(desedeKey(key), "DESede"));
		return cipher.doFinal(data);
	}

	/** the inverse of {@link #encrypt(byte[], byte[])} */
	public static byte[] decrypt(byte[] data, byte[] key) throws Exception {
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(desedeKey(key), "DESede"));
		return cipher.doFinal(data);
	}

	private static byte[] desedeKey(byte[] key) {
		if (key.length == 16) {
			byte[] k = new byte[24];
			System.arraycopy(key, 0, k, 0, 16);
			System.arraycopy(key, 0, k, 16, 8);
			return k;
		}
		return key;
	}

	/** the data as the single entry of a zip archive */
	public static byte[] zipCompress(byte[] data) throws java.io.IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		zip.putNextEntry(new ZipEntry("data"));
		zip.write(data);
		zip.closeEntry();
		zip.close();
		return bytes.toByteArray();
	}

	/**
	 * A new RSA key pair as unsigned big-endian values: [0] private exponent, [1] dP, [2] dQ,
	 * [3] public exponent, [4] qInv, [5] modulus, [6] p, [7] q.
	 */
	public static byte[][] genRSAKeyPair(int bitLength) {
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(bitLength);
			RSAPrivateCrtKey k = (RSAPrivateCrtKey) generator.generateKeyPair().getPrivate();
			BigInteger[] v = { k.getPrivateExponent(), k.getPrimeExponentP(), k.getPrimeExponentQ(),
					k.getPublicExponent(), k.getCrtCoefficient(), k.getModulus(), k.getPrimeP(), k.getPrimeQ() };
			byte[][] out = new byte[v.length][];
			for (int i = 0; i < v.length; i++) {
				byte[] b = v[i].toByteArray();
				if (b[0] == 0 && b.length > 1) {
					byte[] t = new byte[b.length - 1];
					System.arraycopy(b, 1, t, 0, t.length);
					b = t;
				}
				out[i] = b;
			}
			return out;
		} catch (java.security.GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
