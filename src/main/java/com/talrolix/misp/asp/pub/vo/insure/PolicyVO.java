/*
 * Serializable holder for a policy's order id, serial number, premium and two Y/N markers. Here
 * policyId is a String, while the Pc request and response classes carry it as a Long.
 */
package com.talrolix.misp.asp.pub.vo.insure;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding or removing a
 * field then stops earlier serialized instances from being read back.
 */
public class PolicyVO implements Serializable{
	
	//订单编号
	private String policyId;
	//保单序列号
	private Long serviceId;
	//保费
	private double prem;
	//紧急联系人授权范围:Y:授权N:未授权
	private String authorize;
	//是否指定受益人:  Y:指定; N:没有指定
	private String appointDate;
	public String getPolicyId() {
		return policyId;
	}
	public void setPolicyId(String policyId) {
		this.policyId = policyId;
	}
	public Long getServiceId() {
		return serviceId;
	}
	public void setServiceId(Long serviceId) {
		this.serviceId = serviceId;
	}
	public double getPrem() {
		return prem;
	}
	public void setPrem(double prem) {
		this.prem = prem;
	}
	public String getAuthorize() {
		return authorize;
	}
	public void setAuthorize(String authorize) {
		this.authorize = authorize;
	}
	public String getAppointDate() {
		return appointDate;
	}
	public void setAppointDate(String appointDate) {
		this.appointDate = appointDate;
	}
}
