/*
 * Records one coupon send event: who received it, which coupon, its valid period, when it was sent
 * and the ids of the people involved. Only plain fields with getters and setters; nothing checks
 * one field against another.
 */
package com.talrolix.misp.pub.vo;

import java.util.Date;

public class CouponSendLogVO {
	/**
	 * 日志编号
	 */
	private long logId;
	/**
	 * 赠送客户
	 */
	private String customerName;
	/**
	 * 赠送客户手机号码
	 */
	private String mobile;
	/**
	 * 代理人ID
	 */
	private Long agentId;
	/**
	 * 赠送人ID
	 */
	private Long ownerId;
	/**
	 * 优惠券编码
	 */
	private String couponCode;
	/**
	 * 优惠券ID
	 */
	private Long couponId;
	/**
	 * 优惠券生效日期
	 */
	private Date validateDate;
	/**
	 * 优惠券失效日期
	 */
	private Date endDate;
	/**
	 * 优惠券发送时间
	 */
	private Date sendTime;
	/**
	 * 用户账号
	 */
	private Long userId;

	/**
	 * agentId, ownerId, couponId and userId are boxed Long values, so each returns null when never
	 * set.
	 */
	public Long getAgentId() {
		return agentId;
	}

	public String getCouponCode() {
		return couponCode;
	}

	public Long getCouponId() {
		return couponId;
	}

	public String getCustomerName() {
		return customerName;
	}

	/**
	 * endDate is not checked against validateDate; any pair of dates is stored as given.
	 */
	public Date getEndDate() {
		return endDate;
	}

	/**
	 * logId is a primitive long, so an unset log id reads as 0 rather than null, unlike the Long
	 * ids here.
	 */
	public long getLogId() {
		return logId;
	}

	public String getMobile() {
		return mobile;
	}

	public Long getOwnerId() {
		return ownerId;
	}

	/**
	 * Each Date is returned by reference, so changing a returned Date also changes this object.
	 */
	public Date getSendTime() {
		return sendTime;
	}

	public Long getUserId() {
		return userId;
	}

	public Date getValidateDate() {
		return validateDate;
	}

	public void setAgentId(Long agentId) {
		this.agentId = agentId;
	}

	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}

	public void setCouponId(Long couponId) {
		this.couponId = couponId;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public void setLogId(long logId) {
		this.logId = logId;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setOwnerId(Long ownerId) {
		this.ownerId = ownerId;
	}

	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public void setValidateDate(Date validateDate) {
		this.validateDate = validateDate;
	}
}
