package cn.org.bjca.a.c.a;

import java.math.BigInteger;

/**
 * An element of the prime field GF(q).
 */
public class h {
	private final BigInteger q;
	private final BigInteger x;

	public h(BigInteger q, BigInteger x) {
		if (x.signum() < 0 || x.compareTo(q) >= 0) {
			throw new IllegalArgumentException("x value invalid in Fp field element");
		}
		this.q = q;
		this.x = x;
	}

	/** the value */
	public BigInteger a() {
		return x;
	}

	h add(h b) {
		return new h(q, x.add(b.x).mod(q));
	}

	h subtract(h b) {
		return new h(q, x.subtract(b.x).mod(q));
	}

	h multiply(h b) {
		return new h(q, x.multiply(b.x).mod(q));
	}

	h divide(h b) {
		return new h(q, x.multiply(b.x.modInverse(q)).mod(q));
	}

	h square() {
		return multiply(this);
	}

	h fromInt(long v) {
		return new h(q, BigInteger.valueOf(v).mod(q));
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof h && ((h) o).q.equals(q) && ((h) o).x.equals(x);
	}

	@Override
	public int hashCode() {
		return q.hashCode() ^ x.hashCode();
	}
}
