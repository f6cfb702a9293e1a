package cn.org.bjca.anysign.android.api.core.core.bean.signature;

import cn.org.bjca.anysign.android.api.core.core.bean.Digest;
import cn.org.bjca.anysign.json.JsonConverter;
import cn.org.bjca.anysign.json.annotation.Exposed;

/**
 * 签批上传报文的外层：版本、加密后的对称密钥、证书序列号、加密数据与摘要
 */
public class AnySignRoot {
	@Exposed
	public String Version;
	@Exposed
	public String EncKey;
	@Exposed
	public String EncCertSN;
	@Exposed
	public String EncData;
	@Exposed
	public Digest Digest;

	public String getJsonStr() {
		return new JsonConverter().toJson(this, AnySignRoot.class);
	}
}
