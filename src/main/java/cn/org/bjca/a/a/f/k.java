package cn.org.bjca.a.a.f;

import cn.org.bjca.a.a.aa;
import cn.org.bjca.a.a.ag;
import cn.org.bjca.a.a.ah;
import cn.org.bjca.a.a.l;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * X.500 distinguished name, from a certificate or from text such as "CN=name,C=CN,O=org".
 */
public class k extends l {
	/** country */
	public static final ag a = new ag("2.5.4.6");
	/** organization */
	public static final ag b = new ag("2.5.4.10");
	/** organizational unit */
	public static final ag c_3 = new ag("2.5.4.11");
	/** common name */
	public static final ag d_3 = new ag("2.5.4.3");
	/** state or province */
	public static final ag f = new ag("2.5.4.8");
	/** locality */
	public static final ag i = new ag("2.5.4.7");
	/** e-mail address */
	public static final ag k = new ag("1.2.840.113549.1.9.1");

	private final List<ag> oids = new ArrayList<ag>();
	private final List<String> values = new ArrayList<String>();

	k(l seq) {
		super(items(seq));
		for (int n = 0; n < seq.size(); n++) {
			l rdn = (l) seq.a(n);
			for (int m = 0; m < rdn.size(); m++) {
				l atv = (l) rdn.a(m);
				oids.add((ag) atv.a(0));
				values.add(((ah) atv.a(1)).a());
			}
		}
	}

	public k(String dn) {
		super(parse(dn));
		for (String part : dn.split(",")) {
			String p = part.trim();
			if (p.length() == 0) continue;
			int eq = p.indexOf('=');
			oids.add(oidFor(p.substring(0, eq).trim()));
			values.add(p.substring(eq + 1).trim());
		}
	}

	private static aa[] items(l seq) {
		aa[] r = new aa[seq.size()];
		for (int n = 0; n < r.length; n++) r[n] = seq.a(n);
		return r;
	}

	private static aa[] parse(String dn) {
		List<aa> rdns = new ArrayList<aa>();
		for (String part : dn.split(",")) {
			String p = part.trim();
			if (p.length() == 0) continue;
			int eq = p.indexOf('=');
			if (eq <= 0) throw new IllegalArgumentException("badly formatted directory string");
			ag oid = oidFor(p.substring(0, eq).trim());
			String value = p.substring(eq + 1).trim();
			aa encoded = a.equals(oid) ? new ah(0x13, value.getBytes())
					: k.equals(oid) ? new ah(0x16, value.getBytes()) : ah.utf8(value);
			rdns.add(l.set(new l(oid, encoded)));
		}
		return rdns.toArray(new aa[0]);
	}

	private static ag oidFor(String name) {
		String n = name.toUpperCase();
		if (n.equals("C")) return a;
		if (n.equals("O")) return b;
		if (n.equals("OU")) return c_3;
		if (n.equals("CN")) return d_3;
		if (n.equals("ST")) return f;
		if (n.equals("L")) return i;
		if (n.equals("E") || n.equals("EMAILADDRESS")) return k;
		throw new IllegalArgumentException("Unknown object id - " + name + " - passed to distinguished name");
	}

	/** the values of every attribute with the given type, in order */
	public Vector a(ag oid) {
		Vector<String> result = new Vector<String>();
		for (int n = 0; n < oids.size(); n++) {
			if (oids.get(n).equals(oid)) result.add(values.get(n));
		}
		return result;
	}
}
