/*
 * The plain-data node of a signature, which nests P10Data and CertOID under their own names.
 */
package cn.org.bjca.anysign.android.api.core.core.bean.signature;

import com.google.gson.annotations.Expose;

/**
 * 签名的明文数据：证书请求与签名人信息（含笔迹）
 */
public class PlainData {
	@Expose
	public P10Data P10Data;
	@Expose
	public CertOID CertOID;
}
