package cn.org.bjca.a.a.f;

import cn.org.bjca.a.a.l;

/**
 * X.509 Certificate ::= SEQUENCE { tbsCertificate, signatureAlgorithm, signatureValue }
 */
public class g {
	private final e tbs;
	private final a_2 signatureAlgorithm;

	public g(l seq) {
		this.tbs = new e((l) seq.a(0));
		this.signatureAlgorithm = new a_2((l) seq.a(1));
	}

	/** the to-be-signed part */
	public e e() {
		return tbs;
	}

	/** the subject public key info */
	public m f() {
		return tbs.k();
	}

	/** the signature algorithm */
	public a_2 g() {
		return signatureAlgorithm;
	}
}
