package cn.org.bjca.a.a.f;

import cn.org.bjca.a.a.aa;
import cn.org.bjca.a.a.ac;
import cn.org.bjca.a.a.ah;
import cn.org.bjca.a.a.l;

import java.io.IOException;

/**
 * TBSCertificate: version, serial number, issuer, validity, subject, public key and extensions.
 */
public class e {
	private int version = 1;
	private final ac serial;
	private final k issuer;
	private final n notBefore;
	private final n notAfter;
	private final k subject;
	private final m publicKeyInfo;
	private j extensions;

	e(l seq) {
		int i = 0;
		if (seq.a(0).getTag() == 0xA0) {
			try {
				version = ((ac) ((ah) seq.a(0)).h()).f().intValue() + 1;
			} catch (IOException ex) {
				throw new IllegalArgumentException("bad version", ex);
			}
			i++;
		}
		serial = (ac) seq.a(i++);
		i++; // signature algorithm, repeated outside
		issuer = new k((l) seq.a(i++));
		l validity = (l) seq.a(i++);
		notBefore = new n((ah) validity.a(0));
		notAfter = new n((ah) validity.a(1));
		subject = new k((l) seq.a(i++));
		publicKeyInfo = new m((l) seq.a(i++));
		for (; i < seq.size(); i++) {
			aa item = seq.a(i);
			if (item.getTag() == 0xA3) {
				try {
					extensions = new j((l) ((ah) item).h());
				} catch (IOException ex) {
					throw new IllegalArgumentException("bad extensions", ex);
				}
			}
		}
	}

	/** the version number (1 to 3) */
	public int e() {
		return version;
	}

	/** the serial number */
	public ac f() {
		return serial;
	}

	/** the issuer name */
	public k g() {
		return issuer;
	}

	/** start of validity */
	public n h() {
		return notBefore;
	}

	/** end of validity */
	public n i() {
		return notAfter;
	}

	/** the subject name */
	public k j() {
		return subject;
	}

	m k() {
		return publicKeyInfo;
	}

	/** the extensions, or null */
	public j l() {
		return extensions;
	}
}
