package cn.org.bjca.wsecx.core;

import cn.org.bjca.a.a.aa;
import cn.org.bjca.a.a.ac;
import cn.org.bjca.a.a.ad;
import cn.org.bjca.a.a.ag;
import cn.org.bjca.a.a.ah;
import cn.org.bjca.a.a.l;
import cn.org.bjca.a.a.f.a_2;
import cn.org.bjca.a.a.f.k;
import cn.org.bjca.a.a.f.m;
import cn.org.bjca.a.b.g.g;
import cn.org.bjca.a.b.g.h;
import cn.org.bjca.a.b.g.n;
import cn.org.bjca.a.b.g.o;
import cn.org.bjca.anysign.android.api.core.digest.SM3Digest;

/**
 * Builds a PKCS#10 certificate request (RFC 2986) for an RSA (SHA1withRSA) or SM2 (SM3WITHSM2)
 * key pair, signed with the private key.
 */
public final class SignedDataBuilder {
	private static final ag RSA_ENCRYPTION = new ag("1.2.840.113549.1.1.1");
	private static final ag SHA1_WITH_RSA = new ag("1.2.840.113549.1.1.5");
	private static final ag EC_PUBLIC_KEY = new ag("1.2.840.10045.2.1");
	private static final ag SM2_CURVE = new ag("1.2.156.10197.1.301");
	private static final ag SM3_WITH_SM2 = new ag("1.2.156.10197.1.501");

	private final k subject;
	private final l attributes;
	private n rsaPublicKey;
	private o rsaPrivateKey;
	private h sm2PublicKey;
	private g sm2PrivateKey;

	/** an RSA request; only SHA1withRSA is supported */
	public SignedDataBuilder(String signatureAlgorithm, String keyAlgorithm, k subject, n publicKey, l attributes,
			o privateKey, byte flags) {
		if (!"SHA1withRSA".equalsIgnoreCase(signatureAlgorithm) || !"RSA".equalsIgnoreCase(keyAlgorithm)) {
			throw new IllegalArgumentException("Unknown signature type requested: " + signatureAlgorithm);
		}
		this.subject = subject;
		this.attributes = attributes;
		this.rsaPublicKey = publicKey;
		this.rsaPrivateKey = privateKey;
	}

	/** an SM2 request; only SM3WITHSM2 is supported */
	public SignedDataBuilder(String signatureAlgorithm, k subject, h publicKey, l attributes, g privateKey) {
		if (!"SM3WITHSM2".equalsIgnoreCase(signatureAlgorithm)) {
			throw new IllegalArgumentException("Unknown signature type requested: " + signatureAlgorithm);
		}
		this.subject = subject;
		this.attributes = attributes;
		this.sm2PublicKey = publicKey;
		this.sm2PrivateKey = privateKey;
	}

	/** the DER encoded request */
	public byte[] build() throws cn.org.bjca.a.b.k {
		m keyInfo;
		a_2 signatureAlgorithm;
		if (rsaPublicKey != null) {
			keyInfo = new m(new a_2(RSA_ENCRYPTION, new ad()),
					new l(new ac(rsaPublicKey.b()), new ac(rsaPublicKey.c())).getEncoded());
			signatureAlgorithm = new a_2(SHA1_WITH_RSA, new ad());
		} else {
			keyInfo = new m(new a_2(EC_PUBLIC_KEY, SM2_CURVE), sm2PublicKey.b().g());
			signatureAlgorithm = new a_2(SM3_WITH_SM2, null);
		}
		aa attrs = new ah(0xA0, attributes == null ? new byte[0] : attributes.getContents());
		l info = new l(new ac(0), subject, keyInfo, attrs);
		byte[] tbs = info.getEncoded();
		byte[] signature;
		if (rsaPrivateKey != null) {
			cn.org.bjca.a.b.i.b signer = new cn.org.bjca.a.b.i.b(new cn.org.bjca.a.b.a.d());
			signer.a(true, rsaPrivateKey);
			signature = signer.b(tbs);
		} else {
			SM2SignatureEngine signer = new SM2SignatureEngine(new SM3Digest());
			signer.init(true, true, sm2PrivateKey, sm2PublicKey);
			signer.update(tbs, 0, tbs.length);
			signature = signer.generateSignature();
		}
		return new l(info, signatureAlgorithm, ah.bits(signature)).getEncoded();
	}
}
