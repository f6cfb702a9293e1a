/*
 * Static helpers for SHA-1, SM3 and MD5 digests computed with local digest classes, CRC32 from
 * java.util.zip, 3DES encryption and one shared WSecX SDK instance. Each hash call builds a fresh
 * digest, so no digest state carries over between calls.
 */
package cn.org.bjca.anysign.android.api.core.digest;

import android.content.Context;
import android.util.Base64;

import cn.org.bjca.anysign.android.api.core.SignPanel;
import cn.org.bjca.wsecx.WSecXInterfaceImpl;

import java.util.zip.CRC32;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 密码学工具类<br>
 * 包括以下功能：<br>
 * <ul>
 *     <li>HASH (SHA1,Base64&Hex) / (SM3,Base64&Hex) / (CRC32,Hex)</li>
 * </ul>
 */
public class CryptoUtil {
    //WSecX sdk interface instance
    private static WSecXInterfaceImpl sdkInstance = null;

    /**
     * Created once under the class lock. The Context from the first call is kept, and later ones
     * are ignored.
     */
    public static WSecXInterfaceImpl getSdk(Context context) {
        synchronized (CryptoUtil.class) {
            if (sdkInstance == null) {
                sdkInstance = new WSecXInterfaceImpl(context);
            }
        }
        return sdkInstance;
    }

	/**
	 * 计算CRC32 HEX
	 */
	public final static String crc32Hex(byte[] content) {
		CRC32 crc32String = new CRC32();
		crc32String.update(content);
		// Long.toHexString drops leading zeros, so a CRC of 0x0000ABCD gives "ABCD"; results run
		// from 1 to 8 characters. content must not be null.
		return Long.toHexString(crc32String.getValue()).toUpperCase();
	}
	
	/**
	 * 3DES encrypt
	 * @param data : data
	 * @param key : 3des key
	 * @return encrypted data, or null on failure
	 */
	private static byte[] desEncrypt(byte[] data, byte[] key) {
		// DESedeKeySpec needs at least 24 key bytes. Any failure prints the stack trace and
		// returns null. PKCS5 padding rounds the output up to the next multiple of 8, and a full
		// block is added when the input is already a multiple: 10 bytes give 16, and 16 give 24.
		byte[] encryptArray = null;
		try {
			SecretKey secret = SecretKeyFactory
					.getInstance("DESede")
					.generateSecret(new DESedeKeySpec(key));
			Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, secret);
			encryptArray = cipher.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encryptArray;
	}
	
	/**
	 * Local SHA1
	 */
	public static String sha1Base64(byte[] data) {
		String digestStr = null;
		if (data != null) {
			byte[] digest = new byte[20];
			Sha1Digest sha1 = new Sha1Digest();
			sha1.update(data, 0, data.length);
			sha1.doFinal(digest, 0);
			// The 20-byte digest becomes 28 Base64 characters with no line break; a null input
			// returns null.
			digestStr = Base64.encodeToString(digest,
					Base64.NO_WRAP);
		}
		return digestStr;
	}
	
	/**
	 * Local SHA1 HEX
	 */
	public static String sha1Hex(byte[] data) {
		String digestStr = null;
		if (data != null) {
			byte[] digest = new byte[20];
			Sha1Digest sha1 = new Sha1Digest();
			sha1.update(data, 0, data.length);
			sha1.doFinal(digest, 0);
			digestStr = SignPanel.bytesToHex(digest);
		}
		return digestStr;
	}
	
	/**
	 * Local SM3
	 */
	public static String sm3Base64(byte[] data) {
		String digestStr = null;
		if (data != null) {
			byte[] digest = new byte[32];
			SM3Digest sm3 = new SM3Digest();
			sm3.update(data, 0, data.length);
			sm3.doFinal(digest, 0);
			// 32 bytes encode to 44 characters.
			digestStr = Base64.encodeToString(digest,
				Base64.NO_WRAP);
		}
		return digestStr;
	}
	
	private static byte[] md5(byte[] src) {
		Md5Digest md5Digest = new Md5Digest();
		// src must not be null, since its length is read directly.
		md5Digest.update(src, 0, src.length);
		byte[] dest = new byte[16];
		md5Digest.doFinal(dest, 0);
		return dest;
	} 
	
	/** 
     * Local SM3 HEX 
     */    
    private static String sm3Hex(byte[] data) {
        String digestStr = null;
        if (data != null) {
            byte[] digest = new byte[32];
            SM3Digest sm3 = new SM3Digest();
            sm3.update(data, 0, data.length);
            sm3.doFinal(digest, 0);
            digestStr = SignPanel.bytesToHex(digest);
        }
        return digestStr;
    }
}
