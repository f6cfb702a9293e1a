package cn.org.bjca.anysign.android.api.core.core.bean.signature;

import cn.org.bjca.anysign.json.annotation.Exposed;

/**
 * 签名的明文数据：证书请求与签名人信息（含笔迹）
 */
public class PlainData {
	@Exposed
	public P10Data P10Data;
	@Exposed
	public CertOID CertOID;
}
