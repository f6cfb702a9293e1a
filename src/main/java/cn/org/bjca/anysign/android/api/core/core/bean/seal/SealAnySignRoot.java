/*
 * The outer seal upload message, whose fields become JSON keys spelled exactly as declared; the
 * nested SealDigest goes through the same filtered Gson.
 */
package cn.org.bjca.anysign.android.api.core.core.bean.seal;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

/**
 * 印章上传报文的外层
 */
public class SealAnySignRoot {
	@Expose
	public String PROModel;
	@Expose
	public String Version;
	@Expose
	public String EncKey;
	@Expose
	public String EncCertSN;
	@Expose
	public String EncData;
	@Expose
	public SealDigest Digest;

	public String getJsonStr() {
		// Fields without @Expose are dropped, and Gson leaves out null fields by default.
		return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this, SealAnySignRoot.class);
	}
}
