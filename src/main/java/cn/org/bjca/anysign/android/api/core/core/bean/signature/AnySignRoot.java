/*
 * The outer signature upload message; getJsonStr writes its @Expose fields under their exact
 * names, including the nested Digest.
 */
package cn.org.bjca.anysign.android.api.core.core.bean.signature;

import cn.org.bjca.anysign.android.api.core.core.bean.Digest;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

/**
 * 签批上传报文的外层：版本、加密后的对称密钥、证书序列号、加密数据与摘要
 */
public class AnySignRoot {
	@Expose
	public String Version;
	@Expose
	public String EncKey;
	@Expose
	public String EncCertSN;
	@Expose
	public String EncData;
	@Expose
	public Digest Digest;

	public String getJsonStr() {
		// A new Gson is built on every call, and unset fields are left out because Gson skips
		// nulls by default.
		return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this, AnySignRoot.class);
	}
}
