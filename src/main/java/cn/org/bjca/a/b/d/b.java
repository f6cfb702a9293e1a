package cn.org.bjca.a.b.d;

import cn.org.bjca.a.b.f_2;
import cn.org.bjca.a.b.j;

/**
 * PKCS#12 key derivation (RFC 7292 appendix B.2) for key material (ID 1).
 */
public class b {
	private final j digest;
	private byte[] password;
	private byte[] salt;
	private int iterations;

	public b(j digest) {
		this.digest = digest;
	}

	public void a(byte[] password, byte[] salt, int iterations) {
		this.password = password == null ? new byte[0] : password.clone();
		this.salt = salt == null ? new byte[0] : salt.clone();
		this.iterations = iterations;
	}

	/** derives a key of keySize bits */
	public f_2 a(int keySize) {
		return new cn.org.bjca.a.b.g.i(derive(1, keySize / 8));
	}

	private byte[] derive(int id, int n) {
		int u = digest.b();
		int v = digest.d();
		byte[] d = new byte[v];
		for (int i = 0; i < v; i++) d[i] = (byte) id;
		byte[] s = repeat(salt, v);
		byte[] p = repeat(password, v);
		byte[] in = new byte[s.length + p.length];
		System.arraycopy(s, 0, in, 0, s.length);
		System.arraycopy(p, 0, in, s.length, p.length);
		byte[] out = new byte[n];
		byte[] a = new byte[u];
		byte[] bb = new byte[v];
		int c = (n + u - 1) / u;
		for (int i = 1; i <= c; i++) {
			digest.a(d, 0, d.length);
			digest.a(in, 0, in.length);
			digest.a(a, 0);
			for (int j = 1; j < iterations; j++) {
				digest.a(a, 0, a.length);
				digest.a(a, 0);
			}
			for (int j = 0; j < v; j++) bb[j] = a[j % u];
			for (int j = 0; j < in.length / v; j++) {
				int carry = 1;
				for (int k = v - 1; k >= 0; k--) {
					int x = (in[j * v + k] & 0xFF) + (bb[k] & 0xFF) + carry;
					in[j * v + k] = (byte) x;
					carry = x >>> 8;
				}
			}
			int len = Math.min(u, n - (i - 1) * u);
			System.arraycopy(a, 0, out, (i - 1) * u, len);
		}
		return out;
	}

	private static byte[] repeat(byte[] src, int v) {
		if (src.length == 0) return new byte[0];
		byte[] r = new byte[v * ((src.length + v - 1) / v)];
		for (int i = 0; i < r.length; i++) r[i] = src[i % src.length];
		return r;
	}
}
