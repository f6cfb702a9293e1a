package cn.org.bjca.a.a.f;

import cn.org.bjca.a.a.ah;

/**
 * Time ::= CHOICE { UTCTime, GeneralizedTime }
 */
public class n {
	private final ah time;

	n(ah time) {
		this.time = time;
	}

	/** the time as yyyyMMddHHmmss followed by GMT+00:00 */
	public String a() {
		String t = time.a();
		if (time.getTag() == 0x17) {
			// UTCTime: two-digit years 50..99 are 19xx, the rest 20xx
			int yy = Integer.parseInt(t.substring(0, 2));
			t = (yy >= 50 ? "19" : "20") + t;
		}
		if (t.endsWith("Z")) {
			t = t.substring(0, t.length() - 1);
		}
		return t + "GMT+00:00";
	}
}
