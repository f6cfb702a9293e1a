package cn.org.bjca.a.a.c;

import cn.org.bjca.a.a.ag;

/**
 * OIW (SHA-1) object identifiers
 */
public interface a_2 {
	ag e = new ag("1.3.14.3.2.26");
	ag f = new ag("1.3.14.3.2.27");
	ag g = new ag("1.3.14.3.2.29");
}
