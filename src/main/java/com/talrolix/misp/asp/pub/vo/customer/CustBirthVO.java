/*
 * One entry in the birthday list: who the customer is, a phone number, when the birthday falls and
 * how near it is, plus a label and a greeting text. Every field except days is a String. Nothing
 * here works one value out from another, so whoever fills the entry sets status and days
 * separately.
 */
package com.talrolix.misp.asp.pub.vo.customer;

import java.io.Serializable;

/**
 * title::客户生日相关vo
 */
public class CustBirthVO implements Serializable{
	
	/**
	 * Stored as text rather than a Date, so the producer decides its format.
	 */
	private String birthday;//生日
	private String plessing;
	private String cell;
	private String status;//生日当天1、明天2、后天3 ，已过生日0
	/**
	 * Primitive int, so a value that is never set reads as 0, not null.
	 */
	private int days;
	private String customerName;
	private String customerId;
	private String userlabel;
	
	public String getUserlabel() {
		return userlabel;
	}
	public void setUserlabel(String userlabel) {
		this.userlabel = userlabel;
	}
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	public String getCustomerName() {
		return customerName;
	}
	public void setDays(int days) {
		this.days = days;
	}
	public int getDays() {
		return days;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getStatus() {
		return status;
	}
	public void setCell(String cell) {
		this.cell = cell;
	}
	public String getCell() {
		return cell;
	}
	public void setPlessing(String plessing) {
		this.plessing = plessing;
	}
	public String getPlessing() {
		return plessing;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
	public String getCustomerId() {
		return customerId;
	}

		
}
