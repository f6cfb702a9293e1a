/*
 * One point-history entry: the action, the related gift or activity name, its point value and when
 * it happened.
 */
package com.talrolix.misp.asp.pub.vo.liveTelectcast;

import java.io.Serializable;

/**
 * 积分明细VO
 * <p/>
 */
public class LiveIntegralVO implements Serializable {
	private String action;//活动行为，邀请、签到、分享
	private String giftName;//活动名称（赠送礼物名称）
	/**
	 * Boxed Long, so it stays null when unset instead of defaulting to 0.
	 */
	private Long worthIntegral;//价值/积分
	/**
	 * Time kept as a string, with no format enforced here.
	 */
	private String operationTime;//时间
	

	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public String getGiftName() {
		return giftName;
	}
	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}
	public Long getWorthIntegral() {
		return worthIntegral;
	}
	public void setWorthIntegral(Long worthIntegral) {
		this.worthIntegral = worthIntegral;
	}
	public String getOperationTime() {
		return operationTime;
	}
	public void setOperationTime(String operationTime) {
		this.operationTime = operationTime;
	}
	
	
	

}
