package cn.org.bjca.anysign.android.api.core.domain;

/**
 * 签名类型
 */
public enum SignatureType {
	/** 签名 */
	SIGN_TYPE_SIGN,
	/** 批注 */
	SIGN_TYPE_COMMENT,
	/** 签名加批注 */
	SIGN_TYPE_SIGN_COMMENT
}
