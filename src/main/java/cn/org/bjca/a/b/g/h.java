package cn.org.bjca.a.b.g;

import cn.org.bjca.a.b.f_2;
import cn.org.bjca.a.c.a.j;

/**
 * An EC public key Q = d*G.
 */
public class h implements f_2 {
	private final j q;
	private final d domain;

	public h(j q, d domain) {
		this.q = q;
		this.domain = domain;
	}

	public j b() {
		return q;
	}

	public d c() {
		return domain;
	}
}
