/*
 * The signer block inside PlainData; its three @Expose fields, including the nested BioFeature,
 * are written under their field names.
 */
package cn.org.bjca.anysign.android.api.core.core.bean.signature;

import com.google.gson.annotations.Expose;

/**
 * 签名人证件信息与生物特征
 */
public class CertOID {
	@Expose
	public String IDNumber;
	@Expose
	public String IDType;
	@Expose
	public BioFeature BioFeature;
}
