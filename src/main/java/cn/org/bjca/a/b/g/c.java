package cn.org.bjca.a.b.g;

/**
 * A triple-DES key of 16 (two-key) or 24 (three-key) octets.
 */
public class c extends i {
	public c(byte[] key) {
		super(check(key));
	}

	private static byte[] check(byte[] key) {
		if (key == null || (key.length != 16 && key.length != 24)) {
			throw new IllegalArgumentException("key size must be 16 or 24 bytes.");
		}
		return key;
	}
}
