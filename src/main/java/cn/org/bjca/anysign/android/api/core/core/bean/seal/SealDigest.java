package cn.org.bjca.anysign.android.api.core.core.bean.seal;

import cn.org.bjca.anysign.json.annotation.Exposed;

/**
 * 印章报文摘要
 */
public class SealDigest {
	@Exposed
	public String Alg;
	@Exposed
	public String Value;
}
