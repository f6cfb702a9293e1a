package cn.org.bjca.a.d.a;

/**
 * Base64 (RFC 4648) text, without line breaks; decoding ignores whitespace.
 */
public class a_2 {
	public static byte[] a(byte[] data) {
		return android.util.Base64.encode(data, android.util.Base64.NO_WRAP);
	}

	public static byte[] b(byte[] data) {
		return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
	}
}
