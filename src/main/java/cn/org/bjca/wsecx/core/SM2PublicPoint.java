/*
 * Splits an encoded SM2 public key into its x and y integers, treating an odd length as a one-byte
 * prefix. getEncoded rebuilds the 04 form through SM2Engine's curve, so coordinates that are not
 * on the curve are rejected there.
 */
package cn.org.bjca.wsecx.core;

import java.math.BigInteger;

/**
 * An SM2 public key as octets: 04 || X || Y (32 bytes each), or X || Y without the prefix.
 */
public final class SM2PublicPoint {
	private final BigInteger x;
	private final BigInteger y;

	public SM2PublicPoint(byte[] encoded) {
		// 65 bytes give off 1 and two 32-byte halves, and 64 bytes give off 0; the prefix byte's
		// value is never read.
		int off = encoded.length % 2 == 1 ? 1 : 0;
		int len = (encoded.length - off) / 2;
		byte[] bx = new byte[len];
		byte[] by = new byte[len];
		System.arraycopy(encoded, off, bx, 0, len);
		System.arraycopy(encoded, off + len, by, 0, len);
		this.x = new BigInteger(1, bx);
		this.y = new BigInteger(1, by);
	}

	public BigInteger getX() {
		return x;
	}

	public BigInteger getY() {
		return y;
	}

	/** 04 || X || Y */
	public byte[] getEncoded() {
		return SM2Engine.createPublicKey(x, y).getEncoded(false);
	}
}
