package cn.org.bjca.a.a.d;

import cn.org.bjca.a.a.ac;
import cn.org.bjca.a.a.ah;
import cn.org.bjca.a.a.l;
import cn.org.bjca.a.a.f.a_2;

/**
 * RSASSA-PSS-params ::= SEQUENCE { [0] hashAlgorithm, [1] maskGenAlgorithm, [2] saltLength, [3] trailerField }
 */
public class d extends l {
	public d(a_2 hashAlgorithm, a_2 maskGenAlgorithm, ac saltLength, ac trailerField) {
		super(ah.tagged(0, hashAlgorithm), ah.tagged(1, maskGenAlgorithm), ah.tagged(2, saltLength), ah.tagged(3, trailerField));
	}
}
