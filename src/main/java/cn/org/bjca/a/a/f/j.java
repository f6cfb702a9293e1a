package cn.org.bjca.a.a.f;

import cn.org.bjca.a.a.aa;
import cn.org.bjca.a.a.ag;
import cn.org.bjca.a.a.ah;
import cn.org.bjca.a.a.l;

import java.util.HashMap;
import java.util.Map;

/**
 * Extensions ::= SEQUENCE OF SEQUENCE { extnID, critical BOOLEAN DEFAULT FALSE, extnValue OCTET STRING }
 */
public class j {
	private final Map<String, i> extensions = new HashMap<String, i>();

	j(l seq) {
		for (int n = 0; n < seq.size(); n++) {
			l ext = (l) seq.a(n);
			ag oid = (ag) ext.a(0);
			boolean critical = false;
			aa value = ext.a(ext.size() - 1);
			if (ext.size() == 3) {
				byte[] flag = ext.a(1).getContents();
				critical = flag.length > 0 && flag[0] != 0;
			}
			extensions.put(oid.e(), new i(critical, (ah) value));
		}
	}

	/** the extension with the given identifier, or null */
	public i a(ag oid) {
		return extensions.get(oid.e());
	}
}
