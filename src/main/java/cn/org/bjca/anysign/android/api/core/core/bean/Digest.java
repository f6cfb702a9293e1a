package cn.org.bjca.anysign.android.api.core.core.bean;

import cn.org.bjca.anysign.json.annotation.Exposed;

/**
 * 报文摘要：算法名与摘要值
 */
public class Digest {
	@Exposed
	public String Alg;
	@Exposed
	public String Value;
}
