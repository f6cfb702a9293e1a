package cn.org.bjca.a.a.g;

import cn.org.bjca.a.a.ag;

/**
 * ANSI X9 (ECDSA, DSA) object identifiers
 */
public interface h {
	ag i = new ag("1.2.840.10045.4.1");
	ag m = new ag("1.2.840.10045.4.3.1");
	ag n = new ag("1.2.840.10045.4.3.2");
	ag o = new ag("1.2.840.10045.4.3.3");
	ag p = new ag("1.2.840.10045.4.3.4");
	ag V = new ag("1.2.840.10040.4.1");
}
