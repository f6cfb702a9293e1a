package com.talrolix.misp.pub.cst;

/**
 * sys_plan_level_attr表 amount_type字段取值
 */
public class AmountType {

	/**
	 * 保额
	 */
	public static final String POLICY_AMOUNT = "1";
	/**
	 * 保费
	 */
	public static final String FEE_AMOUNT = "2";
	/**
	 * 优惠券/
	 */
	public static final String COUPON_AMOUNT = "3";
	/**
	 * 在省份证、公共资源类别，
	 * */
	public static final String CARD_AMOUNT = "4";

}
