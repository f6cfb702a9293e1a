/*
 * Response from an agent coupon handout carrying a handsel message and a telphone String, each
 * with a plain getter and setter; both stay null until set.
 */
package com.talrolix.misp.asp.pub.vo.promotions;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

/**
 * 代理人及赠送优惠券返回VO
 * 
 */
public class AgentSendCouponResponseVO extends AbstractResponseVO{
	
	private String handselMessage;
	private String telphone;
	public String getHandselMessage() {
		return handselMessage;
	}
	public void setHandselMessage(String handselMessage) {
		this.handselMessage = handselMessage;
	}
	public String getTelphone() {
		return telphone;
	}
	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}

}
