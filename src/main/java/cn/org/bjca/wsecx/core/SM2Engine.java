/*
 * Performs SM2 encryption and decryption over one curve built from SM2CurveParams, whose domain
 * the other SM2 classes also reach. init must be called before processBlock: it stores the
 * direction, keys and random source in fields, and processBlock dispatches on that direction. Both
 * directions derive a shared point from the ephemeral point and a key. kdf stretches that point's
 * coordinates into an XOR mask, and an SM3 check value over x2 || M || y2 is produced or verified.
 */
package cn.org.bjca.wsecx.core;

import cn.org.bjca.anysign.android.api.core.digest.SM2CurveParams;
import cn.org.bjca.anysign.android.api.core.digest.SM3Digest;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Arrays;

import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;

/**
 * SM2 public-key encryption (GB/T 32918.4) on the SM2 recommended curve. The cipher text is
 * C1 || C3 || C2: the point kG (04 || x || y), the SM3 check value, then the masked message.
 */
public final class SM2Engine {

	private static final ECCurve CURVE = new ECCurve.Fp(SM2CurveParams.P, SM2CurveParams.A, SM2CurveParams.B);
	/**
	 * validatePoint checks that the generator lies on the curve when the class loads.
	 */
	private static final ECDomainParameters DOMAIN = new ECDomainParameters(CURVE, CURVE.validatePoint(SM2CurveParams.GX, SM2CurveParams.GY), SM2CurveParams.N);

	private boolean encrypting;
	private ECPrivateKeyParameters privateKey;
	private ECPublicKeyParameters publicKey;
	private SecureRandom random;

	/** the SM2 curve domain */
	public static ECDomainParameters getDomainParameters() {
		return DOMAIN;
	}

	/** the point (x, y) of the SM2 curve */
	public static ECPoint createPublicKey(BigInteger x, BigInteger y) {
		return CURVE.validatePoint(x, y);
	}

	/**
	 * @param forEncryption true to encrypt with the public key, false to decrypt with the private key
	 * @param usePrivateKey whether the private key is the one used
	 */
	public void init(boolean forEncryption, boolean usePrivateKey, ECPrivateKeyParameters privateKey, ECPublicKeyParameters publicKey, SecureRandom random) {
		this.encrypting = forEncryption;
		this.privateKey = privateKey;
		this.publicKey = publicKey;
		this.random = random != null ? random : new SecureRandom();
		// Encryption needs only a public key, while decryption needs usePrivateKey true and a
		// private key; otherwise init throws after the fields are already assigned.
		if (forEncryption ? publicKey == null : (!usePrivateKey || privateKey == null)) {
			throw new IllegalArgumentException("SM2 engine needs a " + (forEncryption ? "public" : "private") + " key");
		}
	}

	public byte[] processBlock(byte[] in, int inOff, int len) throws CryptoException {
		return encrypting ? encrypt(in, inOff, len) : decrypt(in, inOff, len);
	}

	private byte[] encrypt(byte[] in, int inOff, int len) {
		ECDomainParameters domain = publicKey.getParameters();
		BigInteger n = domain.getN();
		// A fresh k is drawn whenever the derived mask is all zeros; the loop ends only through
		// return.
		while (true) {
			BigInteger kk;
			do {
				// Draws bitLength random bits and rejects 0 and any value ≥ n, so k falls in [1,
				// n-1].
				kk = new BigInteger(n.bitLength(), random);
			} while (kk.signum() == 0 || kk.compareTo(n) >= 0);
			// getEncoded(false) gives the uncompressed point, which is 65 bytes on a 256-bit
			// curve.
			byte[] c1 = domain.getG().multiply(kk).getEncoded(false);
			ECPoint s = publicKey.getQ().multiply(kk).normalize();
			byte[] x2 = coord(s.getAffineXCoord().toBigInteger());
			byte[] y2 = coord(s.getAffineYCoord().toBigInteger());
			byte[] t = kdf(x2, y2, len);
			if (allZero(t)) {
				continue;
			}
			byte[] c2 = new byte[len];
			// The mask is exactly len bytes, one for each input byte.
			for (int i = 0; i < len; i++) c2[i] = (byte) (in[inOff + i] ^ t[i]);
			byte[] c3 = hash(x2, Arrays.copyOfRange(in, inOff, inOff + len), y2);
			byte[] out = new byte[c1.length + c3.length + c2.length];
			System.arraycopy(c1, 0, out, 0, c1.length);
			System.arraycopy(c3, 0, out, c1.length, c3.length);
			System.arraycopy(c2, 0, out, c1.length + c3.length, c2.length);
			return out;
		}
	}

	private byte[] decrypt(byte[] in, int inOff, int len) throws CryptoException {
		ECDomainParameters domain = privateKey.getParameters();
		// This is the uncompressed point length for the field size: a 256-bit field gives 1 + 2*32
		// = 65.
		int c1Len = 1 + 2 * ((domain.getCurve().getFieldSize() + 7) / 8);
		// The input must hold C1 and the 32-byte check value; with c1Len 65, a 97-byte input
		// decrypts to an empty message.
		if (len < c1Len + 32) {
			throw new CryptoException("SM2 cipher text too short");
		}
		ECPoint c1;
		try {
			// decodePoint failures arrive as IllegalArgumentException and are turned into
			// CryptoException, so callers handle one exception type.
			c1 = domain.getCurve().decodePoint(Arrays.copyOfRange(in, inOff, inOff + c1Len));
		} catch (IllegalArgumentException e) {
			throw new CryptoException("SM2 cipher text point invalid");
		}
		ECPoint s = c1.multiply(privateKey.getD()).normalize();
		byte[] x2 = coord(s.getAffineXCoord().toBigInteger());
		byte[] y2 = coord(s.getAffineYCoord().toBigInteger());
		int mLen = len - c1Len - 32;
		byte[] t = kdf(x2, y2, mLen);
		byte[] m = new byte[mLen];
		for (int i = 0; i < mLen; i++) m[i] = (byte) (in[inOff + c1Len + 32 + i] ^ t[i]);
		byte[] c3 = Arrays.copyOfRange(in, inOff + c1Len, inOff + c1Len + 32);
		// The message is unmasked first and then checked, so a wrong key or altered data is
		// detected only here, and nothing is returned on a mismatch.
		if (!Arrays.equals(c3, hash(x2, m, y2))) {
			throw new CryptoException("SM2 check value mismatch");
		}
		return m;
	}

	private static byte[] coord(BigInteger v) {
		return SM2CurveParams.encodeBigInteger(v);
	}

	/** the SM3 key derivation function */
	static byte[] kdf(byte[] x2, byte[] y2, int len) {
		byte[] out = new byte[len];
		SM3Digest sm3 = new SM3Digest();
		byte[] block = new byte[32];
		int ct = 1;
		for (int off = 0; off < len; off += 32, ct++) {
			sm3.reset();
			sm3.update(x2, 0, x2.length);
			sm3.update(y2, 0, y2.length);
			byte[] counter = { (byte) (ct >>> 24), (byte) (ct >>> 16), (byte) (ct >>> 8), (byte) ct };
			sm3.update(counter, 0, 4);
			sm3.doFinal(block, 0);
			System.arraycopy(block, 0, out, off, Math.min(32, len - off));
		}
		return out;
	}

	/**
	 * SM3 over a || b || c, called as x2 || M || y2 to form or check C3.
	 */
	private static byte[] hash(byte[] a, byte[] b, byte[] c) {
		SM3Digest sm3 = new SM3Digest();
		sm3.update(a, 0, a.length);
		sm3.update(b, 0, b.length);
		sm3.update(c, 0, c.length);
		byte[] out = new byte[32];
		sm3.doFinal(out, 0);
		return out;
	}

	private static boolean allZero(byte[] t) {
		for (byte b : t) {
			if (b != 0) return false;
		}
		return true;
	}
}
