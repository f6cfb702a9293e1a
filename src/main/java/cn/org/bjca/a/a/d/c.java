package cn.org.bjca.a.a.d;

import cn.org.bjca.a.a.ag;

/**
 * PKCS#1 object identifiers
 */
public interface c {
	ag h_ = new ag("1.2.840.113549.1.1.1");
	ag i = new ag("1.2.840.113549.1.1.8");
	ag k_2 = new ag("1.2.840.113549.1.1.10");
	ag m_ = new ag("1.2.840.113549.1.1.11");
	ag n_ = new ag("1.2.840.113549.1.1.12");
	ag o_ = new ag("1.2.840.113549.1.1.13");
	ag p_ = new ag("1.2.840.113549.1.1.14");
}
