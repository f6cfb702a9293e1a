/*
 * Holds one uploaded picture's metadata along with the certificate fields read from it. These are
 * the picture id and file name, the certificate type, sub-type, number and validity dates, the
 * recognition status, the names and numbers for the A and B sides, and the policyholder name. It
 * is a plain mutable holder with no logic. Every setter stores its argument unchanged, so null or
 * blank values pass straight through. Every String field starts as null and picId starts as 0.
 */
package com.talrolix.misp.asp.ui.sell.agentaml;

public class PicAttr {
	/**
	 * fileName and picId are public as well as having accessors, so callers may read or write them
	 * directly and skip the setters.
	 */
	public String fileName;//文件名,用户header
	public long picId;
	private String certiExpireDate;//证件有效期
	private String certiStartDate;//证件起始日期
	private String certiCode;//   证件号码
	private String certiType;//证件类型
	private String certiTypeSubType; //证件小类
	private String certiTypeA;//身份证证件A
	private String certiTypeB;//身份证证件B
	private String ocrFlag;  //识别状态
	private String realName;  //识别出来的名字(证件A)
	private String realNameB;  //识别出来的名字(证件B)
	private String certiCodeB; //证件号码B
	/**
	 * insureName is stored apart from realName and realNameB, and nothing here compares the
	 * recognised names with the policyholder name.
	 */
	private String insureName;  //投保人名字
	
	
	public String getInsureName() {
		return insureName;
	}
	public void setInsureName(String insureName) {
		this.insureName = insureName;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public long getPicId() {
		return picId;
	}
	
	
	public String getCertiExpireDate() {
		return certiExpireDate;
	}
	public String getCertiStartDate() {
		return certiStartDate;
	}
	public String getCertiCode() {
		return certiCode;
	}
	public String getCertiType() {
		return certiType;
	}
	public String getCertiTypeSubType() {
		return certiTypeSubType;
	}
	public String getOcrFlag() {
		return ocrFlag;
	}
	public String getRealName() {
		return realName;
	}
	public void setPicId(long picId) {
		this.picId = picId;
	}
	public void setCertiExpireDate(String certiExpireDate) {
		this.certiExpireDate = certiExpireDate;
	}
	public void setCertiStartDate(String certiStartDate) {
		this.certiStartDate = certiStartDate;
	}
	public void setCertiCode(String certiCode) {
		this.certiCode = certiCode;
	}
	public void setCertiType(String certiType) {
		this.certiType = certiType;
	}
	public void setCertiTypeSubType(String certiTypeSubType) {
		this.certiTypeSubType = certiTypeSubType;
	}
	public void setOcrFlag(String ocrFlag) {
		this.ocrFlag = ocrFlag;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	
	
	public String getCertiTypeA() {
		return certiTypeA;
	}
	public void setCertiTypeA(String certiTypeA) {
		this.certiTypeA = certiTypeA;
	}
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
	
	

}
