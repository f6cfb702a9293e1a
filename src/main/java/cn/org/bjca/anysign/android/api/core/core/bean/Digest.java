/*
 * An algorithm and value pair nested in AnySignRoot; Gson writes both fields there because they
 * carry @Expose.
 */
package cn.org.bjca.anysign.android.api.core.core.bean;

import com.google.gson.annotations.Expose;

/**
 * 报文摘要：算法名与摘要值
 */
public class Digest {
	@Expose
	public String Alg;
	@Expose
	public String Value;
}
