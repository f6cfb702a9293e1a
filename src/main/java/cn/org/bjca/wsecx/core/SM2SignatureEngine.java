/*
 * Signs or verifies by buffering the message through update and hashing it once in
 * generateSignature or verifySignature. init sets the direction and keys, empties the buffer and
 * picks the user ID, so setUserId must come after init or its value is overwritten. The supplied
 * digest is reset before and after each use, and Z uses its own SM3Digest. Each hash drains the
 * buffer, so a second signature without new updates covers an empty message.
 */
package cn.org.bjca.wsecx.core;

import cn.org.bjca.anysign.android.api.core.digest.SM2CurveParams;
import cn.org.bjca.anysign.android.api.core.digest.SM3Digest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.math.ec.ECPoint;

/**
 * SM2 digital signature (GB/T 32918.2): e = SM3(Z || M) with Z from the user ID and the public key;
 * the signature is DER SEQUENCE { r INTEGER, s INTEGER }.
 */
public final class SM2SignatureEngine {

	/** the default user ID of the standard */
	private static final byte[] DEFAULT_USER_ID = "1234567812345678".getBytes();

	private final SM3Digest digest;
	private final ByteArrayOutputStream message = new ByteArrayOutputStream();
	private final SecureRandom random = new SecureRandom();
	private boolean signing;
	private ECPrivateKeyParameters privateKey;
	private ECPublicKeyParameters publicKey;
	private byte[] userId;

	public SM2SignatureEngine(SM3Digest digest) {
		this.digest = digest;
	}

	/**
	 * @param forSigning true to sign, false to verify
	 * @param useDefaultUserId whether Z is made from the standard's default user ID; otherwise from
	 *            the ID given to {@link #setUserId(byte[])}, or left out when none is given
	 */
	public void init(boolean forSigning, boolean useDefaultUserId, ECPrivateKeyParameters privateKey, ECPublicKeyParameters publicKey) {
		this.signing = forSigning;
		this.privateKey = privateKey;
		this.publicKey = publicKey;
		this.userId = useDefaultUserId ? DEFAULT_USER_ID : null;
		this.message.reset();
	}

	public void setUserId(byte[] userId) {
		this.userId = userId;
	}

	public void update(byte[] in, int inOff, int len) {
		message.write(in, inOff, len);
	}

	public byte[] generateSignature() throws CryptoException, IOException {
		// Signing without init(true, …) or without a private key throws here, while
		// verifySignature reports the same misuse as false.
		if (!signing || privateKey == null) {
			throw new CryptoException("SM2 signer not initialised for signing");
		}
		ECDomainParameters domain = privateKey.getParameters();
		BigInteger n = domain.getN();
		BigInteger dA = privateKey.getD();
		BigInteger e = hashE(domain);
		while (true) {
			BigInteger kk;
			do {
				// k is drawn uniformly from [1, n-1], the same way SM2Engine draws it.
				kk = new BigInteger(n.bitLength(), random);
			} while (kk.signum() == 0 || kk.compareTo(n) >= 0);
			BigInteger x1 = domain.getG().multiply(kk).normalize().getAffineXCoord().toBigInteger();
			BigInteger r = e.add(x1).mod(n);
			// r = 0 and r + k = n are rejected, and a new k is drawn.
			if (r.signum() == 0 || r.add(kk).equals(n)) continue;
			// s = (1 + d)^-1 · (k − r·d) mod n; a zero s also forces a new k.
			BigInteger s = dA.add(BigInteger.ONE).modInverse(n).multiply(kk.subtract(r.multiply(dA))).mod(n);
			if (s.signum() == 0) continue;
			return new DERSequence(new ASN1Integer(r), new ASN1Integer(s)).getEncoded();
		}
	}

	public boolean verifySignature(byte[] signature) {
		if (signing || publicKey == null) {
			return false;
		}
		try {
			ASN1Sequence seq = (ASN1Sequence) new ASN1InputStream(signature).readObject();
			BigInteger r = ((ASN1Integer) seq.getObjectAt(0)).getValue();
			BigInteger s = ((ASN1Integer) seq.getObjectAt(1)).getValue();
			ECDomainParameters domain = publicKey.getParameters();
			BigInteger n = domain.getN();
			// r and s must both lie in [1, n-1], and t = (r + s) mod n must be nonzero.
			if (r.signum() <= 0 || r.compareTo(n) >= 0 || s.signum() <= 0 || s.compareTo(n) >= 0) return false;
			BigInteger t = r.add(s).mod(n);
			if (t.signum() == 0) return false;
			// The signature holds when (e + x1') mod n equals r, where x1' is the x coordinate of
			// sG + tQ.
			ECPoint point = domain.getG().multiply(s).add(publicKey.getQ().multiply(t)).normalize();
			BigInteger e = hashE(domain);
			return e.add(point.getAffineXCoord().toBigInteger()).mod(n).equals(r);
		} catch (Exception ex) {
			return false;
		}
	}

	private BigInteger hashE(ECDomainParameters domain) {
		digest.reset();
		// With no user ID, e covers the message alone; that is the case after init(…, false, …)
		// without a call to setUserId.
		if (userId != null) {
			byte[] z = z(domain);
			digest.update(z, 0, z.length);
		}
		byte[] m = message.toByteArray();
		digest.update(m, 0, m.length);
		byte[] out = new byte[32];
		digest.doFinal(out, 0);
		digest.reset();
		message.reset();
		return new BigInteger(1, out);
	}

	private byte[] z(ECDomainParameters domain) {
		// Uses the public key when one is set; otherwise it derives Q = dG, so a signer needs only
		// the private key.
		ECPoint q = publicKey != null ? publicKey.getQ() : domain.getG().multiply(privateKey.getD()).normalize();
		// ENTL is the ID length in bits, written as two bytes; the 16-byte default ID gives 128,
		// written as 0x00 0x80.
		int bits = userId.length * 8;
		SM3Digest sm3 = new SM3Digest();
		sm3.update((byte) (bits >>> 8));
		sm3.update((byte) bits);
		sm3.update(userId, 0, userId.length);
		// Z = SM3(ENTL || ID || a || b || xG || yG || xA || yA), hashed in exactly this order.
		byte[][] parts = { fixed(domain.getCurve().getA().toBigInteger()), fixed(domain.getCurve().getB().toBigInteger()),
				fixed(domain.getG().getAffineXCoord().toBigInteger()), fixed(domain.getG().getAffineYCoord().toBigInteger()),
				fixed(q.getAffineXCoord().toBigInteger()), fixed(q.getAffineYCoord().toBigInteger()) };
		for (byte[] p : parts) {
			sm3.update(p, 0, p.length);
		}
		byte[] z = new byte[32];
		sm3.doFinal(z, 0);
		return z;
	}

	private static byte[] fixed(BigInteger v) {
		return SM2CurveParams.encodeBigInteger(v);
	}
}
