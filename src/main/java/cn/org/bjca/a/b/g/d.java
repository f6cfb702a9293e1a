package cn.org.bjca.a.b.g;

import cn.org.bjca.a.b.f_2;
import cn.org.bjca.a.c.a.e;
import cn.org.bjca.a.c.a.j;

import java.math.BigInteger;

/**
 * Elliptic curve domain: curve, base point G and its order n.
 */
public class d implements f_2 {
	private final e curve;
	private final j g;
	private final BigInteger n;

	public d(e curve, j g, BigInteger n) {
		this.curve = curve;
		this.g = g;
		this.n = n;
	}

	public e a() {
		return curve;
	}

	public j b() {
		return g;
	}

	public BigInteger c() {
		return n;
	}
}
