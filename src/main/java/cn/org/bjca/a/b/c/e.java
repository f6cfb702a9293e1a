package cn.org.bjca.a.b.c;

import cn.org.bjca.a.b.a_2;
import cn.org.bjca.a.b.f_2;
import cn.org.bjca.a.b.h_2;
import cn.org.bjca.a.b.g.n;

import java.math.BigInteger;

/**
 * Raw RSA: the input block as an unsigned integer raised to the key's exponent.
 */
public class e implements a_2 {
	private n key;

	@Override
	public void a(boolean forEncryption, f_2 key) {
		if (!(key instanceof n)) {
			throw new IllegalArgumentException("RSA engine needs an RSA key");
		}
		this.key = (n) key;
	}

	/** the modulus length in bytes */
	public int b() {
		return (key.b().bitLength() + 7) / 8;
	}

	@Override
	public byte[] a(byte[] in, int inOff, int len) {
		if (len > b()) {
			throw new h_2("input too large for RSA cipher.");
		}
		byte[] block = new byte[len];
		System.arraycopy(in, inOff, block, 0, len);
		BigInteger input = new BigInteger(1, block);
		if (input.compareTo(key.b()) >= 0) {
			throw new h_2("input too large for RSA cipher.");
		}
		byte[] r = input.modPow(key.c(), key.b()).toByteArray();
		if (r[0] == 0 && r.length > 1) {
			byte[] t = new byte[r.length - 1];
			System.arraycopy(r, 1, t, 0, t.length);
			r = t;
		}
		return r;
	}
}
