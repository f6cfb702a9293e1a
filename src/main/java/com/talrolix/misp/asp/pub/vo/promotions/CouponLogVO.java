/*
 * Same coupon handout record as CouponLogV1VO, but with sendTime, endTime and activationTime held
 * as java.util.Date; recipient, code, name and category are Strings. Accessors read and write
 * fields directly.
 */
package com.talrolix.misp.asp.pub.vo.promotions;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.Date;

/*
 * 优惠券赠送记录
 */
public class CouponLogVO extends AbstractResponseVO {

    //赠送时间
	private Date sendTime;
	//过期时间
	private Date endTime;
	//激活时间
	private Date activationTime;
    //收券人手机号码
    private String sendToPhone;
    //收券人姓名
    private String sendToName;
    //券码
    private String activationNumber;
    //券名称
    private String activationName;
    
    /**
     * category accepts any String, including null, with no fixed set of values.
     */
    private String category;
	
	 public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public Date getSendTime() {
		return sendTime;
	}

	/**
	 * Date is mutable and both setters and getters pass the same reference, so changing a Date
	 * after setting it, or one returned by a getter, changes this record.
	 */
	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public String getSendToPhone() {
		return sendToPhone;
	}

	public void setSendToPhone(String sendToPhone) {
		this.sendToPhone = sendToPhone;
	}

	public String getSendToName() {
		return sendToName;
	}

	public void setSendToName(String sendToName) {
		this.sendToName = sendToName;
	}

	public String getActivationNumber() {
		return activationNumber;
	}

	public void setActivationNumber(String activationNumber) {
		this.activationNumber = activationNumber;
	}

	public String getActivationName() {
		return activationName;
	}

	public void setActivationName(String activationName) {
		this.activationName = activationName;
	}

	public Date getActivationTime() {
		return activationTime;
	}

	public void setActivationTime(Date activationTime) {
		this.activationTime = activationTime;
	}
	
}
