/*
 * Converts a DER-decoded SM2 cipher text into the raw C1 || C3 || C2 bytes that SM2Engine
 * decrypts. The byte string is built once, in the constructor. getCipherData returns a clone, so
 * callers cannot change the stored bytes.
 */
package cn.org.bjca.wsecx.core;

import cn.org.bjca.anysign.android.api.core.digest.SM2CurveParams;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;

/**
 * SM2 cipher text in DER form (GM/T 0009): SEQUENCE { x INTEGER, y INTEGER, hash OCTET STRING,
 * cipherText OCTET STRING }.
 */
public final class SM2CipherText {
	private final byte[] cipherData;

	public SM2CipherText(ASN1Sequence seq) {
		// The casts throw ClassCastException if the four sequence elements are not INTEGER,
		// INTEGER, OCTET STRING, OCTET STRING in that order.
		byte[] x = SM2CurveParams.encodeBigInteger(((ASN1Integer) seq.getObjectAt(0)).getValue());
		byte[] y = SM2CurveParams.encodeBigInteger(((ASN1Integer) seq.getObjectAt(1)).getValue());
		byte[] hash = ((ASN1OctetString) seq.getObjectAt(2)).getOctets();
		byte[] c2 = ((ASN1OctetString) seq.getObjectAt(3)).getOctets();
		// The size is the 0x04 prefix, 32 bytes each for x and y, then the check value and the
		// message; a 32-byte hash and a 10-byte c2 give 107 bytes.
		cipherData = new byte[1 + 64 + hash.length + c2.length];
		cipherData[0] = 0x04;
		System.arraycopy(x, 0, cipherData, 1, 32);
		System.arraycopy(y, 0, cipherData, 33, 32);
		System.arraycopy(hash, 0, cipherData, 65, hash.length);
		System.arraycopy(c2, 0, cipherData, 65 + hash.length, c2.length);
	}

	/** C1 || C3 || C2, as {@link SM2Engine} takes it */
	public byte[] getCipherData() {
		return cipherData.clone();
	}
}
