package cn.org.bjca.a.b.g;

import cn.org.bjca.a.b.f_2;

import java.math.BigInteger;

/**
 * An RSA key: modulus and exponent (public or private).
 */
public class n implements f_2 {
	private final boolean privateKey;
	private final BigInteger modulus;
	private final BigInteger exponent;

	public n(boolean privateKey, BigInteger modulus, BigInteger exponent) {
		this.privateKey = privateKey;
		this.modulus = modulus;
		this.exponent = exponent;
	}

	public boolean a() {
		return privateKey;
	}

	public BigInteger b() {
		return modulus;
	}

	public BigInteger c() {
		return exponent;
	}
}
