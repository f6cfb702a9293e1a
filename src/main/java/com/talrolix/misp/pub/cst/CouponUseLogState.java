package com.talrolix.misp.pub.cst;

/**
 * 优惠券核销明细状态表
 *
 */
public class CouponUseLogState {
	/**核销中*/
	public static final String USING = "01";
	/**已核销*/
	public static final String USED = "02";
	/**已取消*/
	public static final String CANCEL = "03";
}
