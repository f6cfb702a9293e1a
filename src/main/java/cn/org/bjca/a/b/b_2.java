package cn.org.bjca.a.b;

/**
 * A public/private key pair.
 */
public class b_2 {
	private final f_2 publicKey;
	private final f_2 privateKey;

	public b_2(f_2 publicKey, f_2 privateKey) {
		this.publicKey = publicKey;
		this.privateKey = privateKey;
	}

	/** the public key */
	public f_2 a() {
		return publicKey;
	}

	/** the private key */
	public f_2 b() {
		return privateKey;
	}
}
