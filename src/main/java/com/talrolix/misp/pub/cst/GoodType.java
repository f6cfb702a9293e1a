package com.talrolix.misp.pub.cst;

/**
 * 商品类型
 */
public class GoodType {

	/**
	 * 保单卡(保险产品)1
	 */
	public static final String POLICY = "1";
	/**
	 * 卡券 2
	 */
	public static final String COUPON = "2";

}
