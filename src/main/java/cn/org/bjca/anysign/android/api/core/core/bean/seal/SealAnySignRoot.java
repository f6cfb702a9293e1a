package cn.org.bjca.anysign.android.api.core.core.bean.seal;

import cn.org.bjca.anysign.json.JsonConverter;
import cn.org.bjca.anysign.json.annotation.Exposed;

/**
 * 印章上传报文的外层
 */
public class SealAnySignRoot {
	@Exposed
	public String PROModel;
	@Exposed
	public String Version;
	@Exposed
	public String EncKey;
	@Exposed
	public String EncCertSN;
	@Exposed
	public String EncData;
	@Exposed
	public SealDigest Digest;

	public String getJsonStr() {
		return new JsonConverter().toJson(this, SealAnySignRoot.class);
	}
}
