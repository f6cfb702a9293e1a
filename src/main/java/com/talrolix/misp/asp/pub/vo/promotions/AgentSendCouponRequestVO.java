/*
 * Request naming a coupon by couponId, together with a telephone and a name, added to the fields
 * of AbstractRequestVO.
 */
package com.talrolix.misp.asp.pub.vo.promotions;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

public class AgentSendCouponRequestVO extends AbstractRequestVO {

	/**
	 * The telephone is an unchecked String, so any format check must happen outside this object.
	 */
	private String telephone;
	private String name;
	private String couponId;

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCouponId() {
		return couponId;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}

}
