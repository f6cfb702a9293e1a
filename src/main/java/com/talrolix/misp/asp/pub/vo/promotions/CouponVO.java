/*
 * Serializable entry for one agent coupon: the agent side's coupon id, name, total count and
 * shared count, all Strings with plain accessors.
 */
package com.talrolix.misp.asp.pub.vo.promotions;

import java.io.Serializable;

public class CouponVO implements Serializable {
	private String agentCouponId;//代理人接口返回的券id
	private String couponName;// 优惠券名称
	/**
	 * count and sentCount are Strings, so any sum, comparison or remaining figure needs parsing
	 * first, and a non-numeric value fails only at that point.
	 */
	private String count;// 优惠券数量
	private String sentCount;// 已分享的优惠券数量
	
	public String getAgentCouponId() {
		return agentCouponId;
	}

	public void setAgentCouponId(String agentCouponId) {
		this.agentCouponId = agentCouponId;
	}

	public String getCouponName() {
		return couponName;
	}

	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getSentCount() {
		return sentCount;
	}

	public void setSentCount(String sentCount) {
		this.sentCount = sentCount;
	}

}
