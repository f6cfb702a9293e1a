/*
 * Holds the metadata for one uploaded document image. This covers a document code, type and
 * sub-type, a second name and code set suffixed B, document types A and B, start and expiry dates,
 * a picture id, a policy number and an OCR flag. Every value is stored as given, and no field is
 * derived from or checked against another.
 */
package com.talrolix.misp.asp.pub.vo.agent;

import java.io.Serializable;

public class AgentAlbumUploadVO implements Serializable {

	private String certiCode;
	private String certiType;
	/**
	 * Kept apart from certiType, so setting one leaves the other unchanged.
	 */
	private String certiTypeSubType;
	private String realName;
	private String realNameB;
	private String certiTypeA;
	private String certiTypeB;
	private String certiCodeB;
	/**
	 * These accessors come before the remaining fields they sit among; the order of members in the
	 * class does not affect behaviour.
	 */
	public String getCertiTypeA() {
		return certiTypeA;
	}

	public void setCertiTypeA(String certiTypeA) {
		this.certiTypeA = certiTypeA;
	}


	/**
	 * Both dates are Strings, so no format or order is checked; for example, an expiry date
	 * earlier than the start date is accepted.
	 */
	private String certiStartDate;
	private String certiExpireDate;
	/**
	 * A long, so an unset picture id reads as 0 rather than null.
	 */
	private long picId;
	private String insureSingleNumber;  //保单号

	public String getRealNameB() {
		return realNameB;
	}

	public void setRealNameB(String realNameB) {
		this.realNameB = realNameB;
	}

	public String getCertiTypeB() {
		return certiTypeB;
	}

	public void setCertiTypeB(String certiTypeB) {
		this.certiTypeB = certiTypeB;
	}

	public String getCertiCodeB() {
		return certiCodeB;
	}

	public void setCertiCodeB(String certiCodeB) {
		this.certiCodeB = certiCodeB;
	}
	public String getInsureSingleNumber() {
		return insureSingleNumber;
	}

	public void setInsureSingleNumber(String insureSingleNumber) {
		this.insureSingleNumber = insureSingleNumber;
	}

	public long getPicId() {
		return picId;
	}

	public void setPicId(long picId) {
		this.picId = picId;
	}

	public String getCertiType() {
		return certiType;
	}

	public void setCertiType(String certiType) {
		this.certiType = certiType;
	}
	
	public String getCertiTypeSubType() {
		return certiTypeSubType;
	}

	public void setCertiTypeSubType(String certiTypeSubType) {
		this.certiTypeSubType = certiTypeSubType;
	}

	public String getCertiCode() {
		return certiCode;
	}

	public void setCertiCode(String certiCode) {
		this.certiCode = certiCode;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getCertiStartDate() {
		return certiStartDate;
	}

	public void setCertiStartDate(String certiStartDate) {
		this.certiStartDate = certiStartDate;
	}

	public String getCertiExpireDate() {
		return certiExpireDate;
	}

	public void setCertiExpireDate(String certiExpireDate) {
		this.certiExpireDate = certiExpireDate;
	}
	
	/** OCR识别标记 */
	private String ocrFlag;

	/**
	 * ocrFlag is a String declared at the end of the class, so its allowed values are not fixed
	 * here and it is null until set.
	 */
	public String getOcrFlag() {
		return ocrFlag;
	}

	public void setOcrFlag(String ocrFlag) {
		this.ocrFlag = ocrFlag;
	}
}
