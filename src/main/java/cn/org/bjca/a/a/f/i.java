package cn.org.bjca.a.a.f;

import cn.org.bjca.a.a.ah;

/**
 * One certificate extension: its critical flag and value octets.
 */
public class i {
	private final boolean critical;
	private final ah value;

	i(boolean critical, ah value) {
		this.critical = critical;
		this.value = value;
	}

	public boolean a() {
		return critical;
	}

	/** the extension value (an OCTET STRING) */
	public ah b() {
		return value;
	}
}
