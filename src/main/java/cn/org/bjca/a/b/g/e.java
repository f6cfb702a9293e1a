package cn.org.bjca.a.b.g;

import cn.org.bjca.a.b.f_2;

import java.security.SecureRandom;

/**
 * Parameters for generating an EC key pair.
 */
public class e implements f_2 {
	private final d domain;
	private final SecureRandom random;

	public e(d domain, SecureRandom random) {
		this.domain = domain;
		this.random = random;
	}

	public SecureRandom a() {
		return random;
	}

	public d b() {
		return domain;
	}
}
