package cn.org.bjca.a.c.a;

import java.math.BigInteger;

/**
 * A point on an elliptic curve, in affine coordinates.
 */
public abstract class j {
	protected final e curve;
	protected final h x;
	protected final h y;

	protected j(e curve, h x, h y) {
		this.curve = curve;
		this.x = x;
		this.y = y;
	}

	/** the x coordinate */
	public h b() {
		return x;
	}

	/** the y coordinate */
	public h c() {
		return y;
	}

	public e f() {
		return curve;
	}

	/** whether this is the point at infinity */
	public boolean e() {
		return x == null;
	}

	public abstract j a(j b);

	public abstract j d();

	/** k times this point */
	public j a(BigInteger k) {
		if (k.signum() < 0) {
			throw new IllegalArgumentException("The multiplicator cannot be negative");
		}
		j result = curve.d();
		j addend = this;
		for (int i = 0; i < k.bitLength(); i++) {
			if (k.testBit(i)) {
				result = result.a(addend);
			}
			addend = addend.d();
		}
		return result;
	}

	/** uncompressed encoding 04 || X || Y, each coordinate padded to the field size */
	public byte[] g() {
		if (e()) {
			return new byte[1];
		}
		int len = curve.e();
		byte[] out = new byte[1 + 2 * len];
		out[0] = 0x04;
		copy(x.a(), out, 1, len);
		copy(y.a(), out, 1 + len, len);
		return out;
	}

	static void copy(BigInteger v, byte[] out, int off, int len) {
		byte[] b = v.toByteArray();
		int n = Math.min(b.length, len);
		System.arraycopy(b, b.length - n, out, off + len - n, n);
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof j)) return false;
		j p = (j) o;
		if (e() || p.e()) return e() && p.e();
		return x.equals(p.x) && y.equals(p.y);
	}

	@Override
	public int hashCode() {
		return e() ? 0 : x.hashCode() ^ y.hashCode();
	}
}
