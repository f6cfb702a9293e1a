/*
 * Response holding a list of CouponGroupVO groups for an agent's coupons.
 */
package com.talrolix.misp.asp.pub.vo.promotions;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.List;

/*
 * 代理人优惠券
 */
public class AgentCouponResponseVO extends AbstractResponseVO{
	
	private List<CouponGroupVO> CouponGroups;

	public List<CouponGroupVO> getCouponGroups() {
		return CouponGroups;
	}

	public void setCouponGroups(List<CouponGroupVO> couponGroups) {
		// The field name differs from the parameter only in case, so this unqualified assignment
		// writes the field.
		CouponGroups = couponGroups;
	}

}
