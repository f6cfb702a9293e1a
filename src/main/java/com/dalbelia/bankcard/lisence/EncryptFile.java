/*
 * Provides simple byte-level XOR transforms for files and strings, a Base64 helper, and a private
 * derivation of an alphabetic seed from a numeric code. intToByte supplies the low byte of each
 * XOR result. Because XOR undoes itself, running encryptFiles again with the same key restores the
 * original bytes.
 */
package com.dalbelia.bankcard.lisence;

import com.dalbelia.cipher.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EncryptFile {

	/**
	 * Reverses the first 11 characters, then maps ten overlapping two-digit pairs mod 26 to
	 * letters A to Z. For example, "12345678901" reverses to "10987654321", the pairs 10, 09, 98
	 * ... 21 become 10, 9, 20 ... 21, and the result is "KJUJYNCRGV". Input that is not digits, or
	 * shorter than 11 characters, throws.
	 */
	private String getSeed(String authorizationcode) {
		// 获得种子

		String seed = "";

		for (int i = 0; i < 11; i++) {
			int tmpint = 10 - i;
			seed += authorizationcode.substring(tmpint, tmpint + 1);
		}
		authorizationcode = seed;

		seed = "";
		for (int i = 0; i < 10; i++) {
			int ret = Integer.parseInt(authorizationcode.substring(i, i + 2));
			ret %= 26;

			if (ret == 0) {
				seed += "A";
			}
			if (ret == 1) {
				seed += "B";
			}
			if (ret == 2) {
				seed += "C";
			}
			if (ret == 3) {
				seed += "D";
			}
			if (ret == 4) {
				seed += "E";
			}
			if (ret == 5) {
				seed += "F";
			}
			if (ret == 6) {
				seed += "G";
			}
			if (ret == 7) {
				seed += "H";
			}
			if (ret == 8) {
				seed += "I";
			}
			if (ret == 9) {
				seed += "J";
			}
			if (ret == 10) {
				seed += "K";
			}
			if (ret == 11) {
				seed += "L";
			}
			if (ret == 12) {
				seed += "M";
			}
			if (ret == 13) {
				seed += "N";
			}
			if (ret == 14) {
				seed += "O";
			}
			if (ret == 15) {
				seed += "P";
			}
			if (ret == 16) {
				seed += "Q";
			}
			if (ret == 17) {
				seed += "R";
			}
			if (ret == 18) {
				seed += "S";
			}
			if (ret == 19) {
				seed += "T";
			}
			if (ret == 20) {
				seed += "U";
			}
			if (ret == 21) {
				seed += "V";
			}
			if (ret == 22) {
				seed += "W";
			}
			if (ret == 23) {
				seed += "X";
			}
			if (ret == 24) {
				seed += "Y";
			}
			if (ret == 25) {
				seed += "Z";
			}
		}

		return seed;

	}

	public int encryptFiles(String key, File src_bigfile, String dst_bigfile) {
		InputStream is = null;
		OutputStream out = null;
		try {
			// 生成密钥
			char[] keyarray = key.toCharArray();

			int keylen = key.length();

			int keyindex = 0;

			byte[] buf = new byte[1024];
			is = new FileInputStream(src_bigfile);
			int readnum;

			out = new FileOutputStream(dst_bigfile);

			while ((readnum = is.read(buf)) != -1) {

				for (int i = 0; i < readnum; i++) {
					// keyindex carries the key position across buffers, so byte n of the file
					// always uses key character n % keylen. An empty key divides by zero and
					// returns 0.
					byte k = (byte) keyarray[(keyindex + i) % keylen];
					// The char is cut to its low 8 bits, and the XOR with 1 is applied in both
					// directions, so it cancels on the reverse pass.
					buf[i] = intToByte(buf[i] ^ k ^ 1)[3];
				}

				out.write(buf, 0, readnum);
				keyindex += readnum;
			}
			return 1;

		} catch (Exception ex) {
			ex.printStackTrace();
			return 0;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public String encryptString(String key, String str) {
		try {

			// 生成密钥
			char[] keyarray = key.toCharArray();

			byte[] buf = str.getBytes("UTF-8");

			for (int i = 0, len = buf.length; i < len; i++) {
				// Only the first key character is used. An empty key throws and returns "".
				byte k = (byte) keyarray[0];
				buf[i] = intToByte(buf[i] ^ k ^ 1)[3];
			}

			// Decoding the XORed bytes as UTF-8 can replace invalid sequences, so this result may
			// not turn back into the input.
			return new String(buf, "UTF-8");

		} catch (Exception ex) {
			ex.printStackTrace();
			return "";
		}
	}

	public String getChineseFieldBase64(String chineseField) {

		Base64 temp = new Base64();

		String temp2 = temp.encodeStrFromStr(chineseField);

		return temp2;
	}

	/**
	 * Returns the big-endian bytes, so 0x12345678 gives {0x12, 0x34, 0x56, 0x78}. Index 3 holds
	 * the low byte that callers keep.
	 */
	public byte[] intToByte(int number) {
		int temp = number;
		byte[] b = new byte[4];
		for (int i = b.length - 1; i > -1; i--) {
			b[i] = new Integer(temp & 0xff).byteValue();
			temp = temp >> 8;
			// 向右移8位
		}
		return b;
	}

}
