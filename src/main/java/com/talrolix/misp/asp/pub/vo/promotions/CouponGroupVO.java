/*
 * Groups a list of CouponVO entries under one coupon type string. The list is stored and returned
 * by reference and is null until set.
 */
package com.talrolix.misp.asp.pub.vo.promotions;

import java.io.Serializable;
import java.util.List;

public class CouponGroupVO implements Serializable {

	private List<CouponVO> couponGroup;
	private String couponType;

	public List<CouponVO> getCouponGroup() {
		return couponGroup;
	}

	public void setCouponGroup(List<CouponVO> couponGroup) {
		this.couponGroup = couponGroup;
	}

	public String getCouponType() {
		return couponType;
	}

	public void setCouponType(String couponType) {
		this.couponType = couponType;
	}

}
