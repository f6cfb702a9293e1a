package cn.org.bjca.a.c.a;

import java.math.BigInteger;

/**
 * The curve y^2 = x^3 + a*x + b over GF(q).
 */
public class e {
	private final BigInteger q;
	private final h a;
	private final h b;
	private final l infinity;

	public e(BigInteger q, BigInteger a, BigInteger b) {
		this.q = q;
		this.a = new h(q, a);
		this.b = new h(q, b);
		this.infinity = new l(this, null, null);
	}

	public h a() {
		return a;
	}

	public h b() {
		return b;
	}

	/** the field prime */
	public BigInteger c() {
		return q;
	}

	/** the point at infinity */
	public j d() {
		return infinity;
	}

	/** the point (x, y), which must lie on the curve */
	public j a(BigInteger x, BigInteger y) {
		l p = new l(this, new h(q, x), new h(q, y));
		if (!p.isOnCurve()) {
			throw new IllegalArgumentException("point not on curve");
		}
		return p;
	}

	/** decodes an uncompressed point 04 || X || Y */
	public j a(byte[] encoded) {
		if (encoded.length == 1 && encoded[0] == 0) {
			return infinity;
		}
		if (encoded[0] != 0x04 || encoded.length % 2 != 1) {
			throw new IllegalArgumentException("Invalid point encoding 0x" + Integer.toString(encoded[0], 16));
		}
		int len = (encoded.length - 1) / 2;
		byte[] x = new byte[len];
		byte[] y = new byte[len];
		System.arraycopy(encoded, 1, x, 0, len);
		System.arraycopy(encoded, 1 + len, y, 0, len);
		return a(new BigInteger(1, x), new BigInteger(1, y));
	}

	/** the field size in bytes */
	public int e() {
		return (q.bitLength() + 7) / 8;
	}
}
