/*
 * An algorithm and value pair nested in SealAnySignRoot, written by its Gson because both fields
 * carry @Expose.
 */
package cn.org.bjca.anysign.android.api.core.core.bean.seal;

import com.google.gson.annotations.Expose;

/**
 * 印章报文摘要
 */
public class SealDigest {
	@Expose
	public String Alg;
	@Expose
	public String Value;
}
