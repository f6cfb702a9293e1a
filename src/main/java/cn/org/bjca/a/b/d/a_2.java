package cn.org.bjca.a.b.d;

import cn.org.bjca.a.b.b_2;
import cn.org.bjca.a.b.g.d;
import cn.org.bjca.a.b.g.e;
import cn.org.bjca.a.b.g.g;
import cn.org.bjca.a.b.g.h;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Generates EC key pairs: d uniform in [1, n-1], Q = d*G.
 */
public class a_2 {
	private d domain;
	private SecureRandom random;

	public void a(e params) {
		this.domain = params.b();
		this.random = params.a() != null ? params.a() : new SecureRandom();
	}

	public b_2 a() {
		BigInteger n = domain.c();
		BigInteger d;
		do {
			d = new BigInteger(n.bitLength(), random);
		} while (d.signum() == 0 || d.compareTo(n) >= 0);
		return new b_2(new h(domain.b().a(d), domain), new g(d, domain));
	}
}
