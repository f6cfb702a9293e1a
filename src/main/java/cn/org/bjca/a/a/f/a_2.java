package cn.org.bjca.a.a.f;

import cn.org.bjca.a.a.aa;
import cn.org.bjca.a.a.ag;
import cn.org.bjca.a.a.l;

/**
 * AlgorithmIdentifier ::= SEQUENCE { algorithm OBJECT IDENTIFIER, parameters ANY OPTIONAL }
 */
public class a_2 extends l {
	private final ag algorithm;

	public a_2(ag algorithm, aa parameters) {
		super(algorithm, parameters);
		this.algorithm = algorithm;
	}

	a_2(l seq) {
		super(seq.size() > 1 ? new aa[] { seq.a(0), seq.a(1) } : new aa[] { seq.a(0) });
		this.algorithm = (ag) seq.a(0);
	}

	/** the algorithm */
	public ag e() {
		return algorithm;
	}
}
