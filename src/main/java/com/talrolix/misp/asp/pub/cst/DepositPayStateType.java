/*
 * Payment states are zero-padded two-digit strings, so comparisons must use the padded form: "2"
 * does not equal PAY_SUCCESS.
 */
package com.talrolix.misp.asp.pub.cst;

/**
 * 
 * 付款学管费状态类
 * 01 待支付 02支付成功 03支付失败 04支付异常 05成功(导入) 06成功(转账)
 */
public class DepositPayStateType {
	
	public static final String TO_BE_PAID = "01";
	public static final String PAY_SUCCESS = "02";
	public static final String PAY_FAIL = "03";
	public static final String PAY_ABNORMAL = "04";
	public static final String IMPORT_SUCCESS = "05";
	public static final String TRANSFER_SUCCESS = "06";

}
