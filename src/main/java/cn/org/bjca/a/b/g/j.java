package cn.org.bjca.a.b.g;

import cn.org.bjca.a.b.f_2;

/**
 * Parameters with an initialisation vector.
 */
public class j implements f_2 {
	private final f_2 parameters;
	private final byte[] iv;

	public j(f_2 parameters, byte[] iv) {
		this.parameters = parameters;
		this.iv = iv.clone();
	}

	/** the IV */
	public byte[] a() {
		return iv.clone();
	}

	/** the wrapped parameters */
	public f_2 b() {
		return parameters;
	}
}
