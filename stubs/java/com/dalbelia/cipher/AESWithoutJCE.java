// Stand-in for com.dalbelia.cipher.AESWithoutJCE, the card-recognition SDK's AES (not served on any
// registry). AES-128 in ECB mode with PKCS#5 padding; the key bytes are zero-padded or cut to 16.
package com.dalbelia.cipher;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESWithoutJCE {

	public byte[] Encrypt(byte[] data, byte[] key) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key, 16), "AES"));
		return cipher.doFinal(data);
	}
}
