package cn.org.bjca.anysign.android.api.core.core.bean.signature;

import cn.org.bjca.anysign.json.annotation.Exposed;

/**
 * 签名人证件信息与生物特征
 */
public class CertOID {
	@Exposed
	public String IDNumber;
	@Exposed
	public String IDType;
	@Exposed
	public BioFeature BioFeature;
}
