package com.talrolix.misp.pub.cst;

/**
 *优惠券类型
 */
public class CouponType {
	/**
	 * 卡券类型：01:赠险  02:优惠券 03:抵价代金券
	 */
	public static final String HANDSEL = "01";
	/**
	 * 卡券类型：02:优惠券
	 */
	public static final String DISCOUNT_CARD = "02";
	/**
	 * 卡券类型：03:抵价代金券
	 */
	public static final String VOUCHERS = "03";
}
