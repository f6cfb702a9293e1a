package cn.org.bjca.a.b.a;

import cn.org.bjca.a.b.j;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1 (FIPS 180-4).
 */
public class d implements j {
	private final MessageDigest md;

	public d() {
		try {
			md = MessageDigest.getInstance("SHA-1");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public int b() {
		return 20;
	}

	@Override
	public int d() {
		return 64;
	}

	@Override
	public void a(byte in) {
		md.update(in);
	}

	@Override
	public void a(byte[] in, int inOff, int len) {
		md.update(in, inOff, len);
	}

	@Override
	public int a(byte[] out, int outOff) {
		byte[] r = md.digest();
		System.arraycopy(r, 0, out, outOff, r.length);
		return r.length;
	}

	@Override
	public void c() {
		md.reset();
	}
}
