package cn.org.bjca.a.a.f;

import cn.org.bjca.a.a.aa;
import cn.org.bjca.a.a.ah;
import cn.org.bjca.a.a.e_2;
import cn.org.bjca.a.a.l;

import java.io.IOException;

/**
 * SubjectPublicKeyInfo ::= SEQUENCE { algorithm AlgorithmIdentifier, subjectPublicKey BIT STRING }
 */
public class m extends l {
	private final byte[] keyData;

	m(l seq) {
		super(seq.a(0), seq.a(1));
		this.keyData = ((ah) seq.a(1)).g();
	}

	public m(a_2 algorithm, byte[] keyData) {
		super(algorithm, ah.bits(keyData));
		this.keyData = keyData.clone();
	}

	/** the public key parsed as a DER object (an RSA key is a SEQUENCE) */
	public aa e() throws IOException {
		return new e_2(keyData).a();
	}

	/** the public key octets */
	public byte[] f() {
		return keyData.clone();
	}
}
