package com.talrolix.misp.business.cst.customer;

/**
 * Codes differ in length, so they must be matched as whole strings.
 */
public class PayMode {
	/**
	 * 付款方式：
	 * 33-首期付费
	 * 5-内转拨款
	 * 53-团险付费
	 * 56-代理人自行收费
	 * 67-微信支付
	 * 42-支付宝支付
	 */
	public static final String HANDSEL="33";//首期付费
	/**
	 * This single-digit code differs from "53" and "56" and must not be matched by prefix.
	 */
	public static final String INTERNAL_TRANSFER="5";//内转拨款
	public static final String GNETE="53";//团险付费
	public static final String AGENT_UNDERTAKE="56";//代理人自行收费
	public static final String  WXPAY="67";//微信支付
	public static final String   ALIPAY="42";//支付宝支付
}
