package cn.org.bjca.a.a.a;

import cn.org.bjca.a.a.ag;

/**
 * GOST signature object identifiers
 */
public interface a_2 {
	ag f = new ag("1.2.643.2.2.4");
	ag g = new ag("1.2.643.2.2.3");
}
