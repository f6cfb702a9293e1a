package cn.org.bjca.a.b.g;

import cn.org.bjca.a.b.f_2;

/**
 * A symmetric key.
 */
public class i implements f_2 {
	private final byte[] key;

	public i(byte[] key) {
		this.key = key.clone();
	}

	/** the key octets */
	public byte[] a() {
		return key.clone();
	}
}
