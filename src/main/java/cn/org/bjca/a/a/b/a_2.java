package cn.org.bjca.a.a.b;

import cn.org.bjca.a.a.ag;

/**
 * NIST hash and DSA signature object identifiers
 */
public interface a_2 {
	ag b = new ag("2.16.840.1.101.3.4.2.1");
	ag c = new ag("2.16.840.1.101.3.4.2.2");
	ag d = new ag("2.16.840.1.101.3.4.2.3");
	ag e = new ag("2.16.840.1.101.3.4.2.4");
	ag w = new ag("2.16.840.1.101.3.4.3.1");
	ag x = new ag("2.16.840.1.101.3.4.3.2");
}
