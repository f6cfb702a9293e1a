package cn.org.bjca.a.b.g;

import cn.org.bjca.a.b.f_2;

import java.math.BigInteger;

/**
 * An EC private key d.
 */
public class g implements f_2 {
	private final BigInteger d;
	private final d domain;

	public g(BigInteger d, d domain) {
		this.d = d;
		this.domain = domain;
	}

	public BigInteger b() {
		return d;
	}

	public d c() {
		return domain;
	}
}
