package com.talrolix.misp.asp.pub.cst;

/**
 * 业务流程配置的状态常量。
 */
public class AgencyBusinessType {

	/** 投保人标识签名完成 */
	public static final String HOLDER_SIGN_FINISH = "3";
	/** 投保人标识签名等待 */
	public static final String HOLDER_SIGN_UNFINISH = "4";
	
	/** 被保人标识签名完成 */
	public static final String INSURED_SIGN_FINISH = "5";
	/** 被保人标识签名等待 */
	public static final String INSURED_SIGN_UNFINISH = "6";
	
	/** 受益人签名完成 */
	public static final String BENE_SIGN_FINISH = "7";
	
	/** 受益人签名等待 */
	public static final String BENE_SIGN_UNFINISH = "8";
	
	/** 授权人签名完成 */
	public static final String AUTHORIZER_SIGN_FINISH = "9";
	
	/** 授权人签名等待 */
	public static final String AUTHORIZER_SIGN_UNFINISH = "10";

}
