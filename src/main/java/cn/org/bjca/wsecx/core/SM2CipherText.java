package cn.org.bjca.wsecx.core;

import cn.org.bjca.a.a.ac;
import cn.org.bjca.a.a.ah;
import cn.org.bjca.a.a.l;
import cn.org.bjca.anysign.android.api.core.digest.SM2CurveParams;

/**
 * SM2 cipher text in DER form (GM/T 0009): SEQUENCE { x INTEGER, y INTEGER, hash OCTET STRING,
 * cipherText OCTET STRING }.
 */
public final class SM2CipherText {
	private final byte[] cipherData;

	public SM2CipherText(l seq) {
		byte[] x = SM2CurveParams.encodeBigInteger(((ac) seq.a(0)).f());
		byte[] y = SM2CurveParams.encodeBigInteger(((ac) seq.a(1)).f());
		byte[] hash = ((ah) seq.a(2)).g();
		byte[] c2 = ((ah) seq.a(3)).g();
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
