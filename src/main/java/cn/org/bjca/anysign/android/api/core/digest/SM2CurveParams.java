/*
 * Holds curve constants as BigIntegers parsed from hex and turns them into fixed 32-byte
 * big-endian arrays; each getter builds a new array on every call.
 */
package cn.org.bjca.anysign.android.api.core.digest;

import java.math.BigInteger;

/**
 * The SM2 recommended curve (GB/T 32918.5-2017) as fixed-length byte strings for the Z value.
 */
public final class SM2CurveParams {

	private SM2CurveParams() {
	}

	public static final BigInteger P = new BigInteger("FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF00000000FFFFFFFFFFFFFFFF", 16);
	public static final BigInteger A = new BigInteger("FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF00000000FFFFFFFFFFFFFFFC", 16);
	public static final BigInteger B = new BigInteger("28E9FA9E9D9F5E344D5A9E4BCF6509A7F39789F515AB8F92DDBCBD414D940E93", 16);
	public static final BigInteger N = new BigInteger("FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFF7203DF6B21C6052B53BBF40939D54123", 16);
	public static final BigInteger GX = new BigInteger("32C4AE2C1F1981195F9904466A39C9948FE30BBFF2660BE1715A4589334C74C7", 16);
	public static final BigInteger GY = new BigInteger("BC3736A2F4F6779C59BDCEE36B692153D0A9877CC62A474002DF32E52139F0A0", 16);

	/** the value as exactly 32 big-endian bytes */
	public static byte[] encodeBigInteger(BigInteger value) {
		// toByteArray adds a leading zero byte when the top bit is set, giving 33 bytes, and
		// taking the last n bytes drops it; a 31-byte value lands in out[1..31] with out[0] left
		// zero.
		byte[] b = value.toByteArray();
		byte[] out = new byte[32];
		int n = Math.min(b.length, 32);
		System.arraycopy(b, b.length - n, out, 32 - n, n);
		return out;
	}

	/** the low two bytes of value, low byte first */
	public static byte[] encodeInt(int value) {
		// For example, 0x0102 gives {0x02, 0x01}; bits above the low 16 are dropped.
		return new byte[] { (byte) value, (byte) (value >>> 8) };
	}

	public static byte[] getCurveA() {
		return encodeBigInteger(A);
	}

	public static byte[] getCurveB() {
		return encodeBigInteger(B);
	}

	public static byte[] getBaseX() {
		return encodeBigInteger(GX);
	}

	public static byte[] getBaseY() {
		return encodeBigInteger(GY);
	}
}
