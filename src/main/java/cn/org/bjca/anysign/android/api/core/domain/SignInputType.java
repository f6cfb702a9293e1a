package cn.org.bjca.anysign.android.api.core.domain;

/**
 * 签名输入框类型
 */
public enum SignInputType {
	/** 整体签名 */
	Normal,
	/** 逐字签名 */
	SuperSign
}
