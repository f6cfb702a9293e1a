// Stand-in for com.dalbelia.cipher.Base64, the Base64 helper shipped with the card-recognition
// SDK (not served on any registry). Standard Base64 (RFC 2045 alphabet) on UTF-8 text.
package com.dalbelia.cipher;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class Base64 {

	public String encodeStrFromArray(byte[] data) {
		if (data == null) {
			return "";
		}
		return java.util.Base64.getEncoder().encodeToString(data);
	}

	public String encodeStrFromStr(String str) {
		return encodeStrFromArray(str.getBytes(StandardCharsets.UTF_8));
	}

	public String decodeStrFromStr(String str) throws IOException {
		try {
			return new String(java.util.Base64.getMimeDecoder().decode(str), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			throw new IOException(e.getMessage());
		}
	}
}
