package cn.org.bjca.a.a.f;

import cn.org.bjca.a.a.ac;
import cn.org.bjca.a.a.l;

import java.math.BigInteger;

/**
 * RSAPublicKey ::= SEQUENCE { modulus INTEGER, publicExponent INTEGER }
 */
public class c {
	private final BigInteger modulus;
	private final BigInteger exponent;

	public c(l seq) {
		this.modulus = ((ac) seq.a(0)).f();
		this.exponent = ((ac) seq.a(1)).f();
	}

	/** DER encoding */
	public byte[] a() {
		return new l(new ac(modulus), new ac(exponent)).getEncoded();
	}

	public BigInteger e() {
		return modulus;
	}

	public BigInteger f() {
		return exponent;
	}
}
