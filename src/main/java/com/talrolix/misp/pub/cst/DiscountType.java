package com.talrolix.misp.pub.cst;

/**
 * 折扣类型
 */
public class DiscountType {

	/**
	 * 折扣 1
	 */
	public static final String DISCOUNT = "1";
	/**
	 * 减费固额 2
	 */
	public static final String REDUCE_PREM = "2";

}
