package cn.org.bjca.a.d.a;

/**
 * Hexadecimal text, lower case.
 */
public class d {
	private static final byte[] DIGITS = "0123456789abcdef".getBytes();

	/** encodes bytes as hex text */
	public static byte[] a(byte[] data) {
		byte[] out = new byte[data.length * 2];
		for (int i = 0; i < data.length; i++) {
			out[2 * i] = DIGITS[(data[i] >> 4) & 0xF];
			out[2 * i + 1] = DIGITS[data[i] & 0xF];
		}
		return out;
	}

	/** decodes hex text */
	public static byte[] b(byte[] hex) {
		return a(new String(hex));
	}

	/** decodes hex text, ignoring whitespace */
	public static byte[] a(String hex) {
		String s = hex.replaceAll("\\s", "");
		if (s.length() % 2 != 0) {
			throw new IllegalArgumentException("odd number of hex digits");
		}
		byte[] out = new byte[s.length() / 2];
		for (int i = 0; i < out.length; i++) {
			out[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		}
		return out;
	}
}
