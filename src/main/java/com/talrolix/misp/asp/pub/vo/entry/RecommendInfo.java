/*
 * Mutable holder for one referrer record: eight String fields, each read and written only through
 * its own getter and setter, with no validation, defaults or derived values, so every field stays
 * null until it is set. It implements Serializable, and because all its fields are Strings an
 * instance serializes as a whole.
 */
package com.talrolix.misp.asp.pub.vo.entry;

import java.io.Serializable;

//推荐人信息
public class RecommendInfo implements Serializable{

	/**
	 * Both flag fields are plain Strings; no accepted values are checked here, so any string or
	 * null can be stored.
	 */
	private String canUpdFlag;
	private String confirmFlag;
	private String recommendOrganName ;
	private String recommendName ;
	private String recommendCode ;
	private String recommendOrganId ;
	
	/**
	 * The department name and id are set independently of each other and of the organ fields;
	 * nothing keeps them consistent.
	 */
	private String recommendDeptName ;
	private String recommendDeptId ;
	
	public String getCanUpdFlag() {
		return canUpdFlag;
	}
	public void setCanUpdFlag(String canUpdFlag) {
		this.canUpdFlag = canUpdFlag;
	}
	public String getConfirmFlag() {
		return confirmFlag;
	}
	public void setConfirmFlag(String confirmFlag) {
		this.confirmFlag = confirmFlag;
	}
	public String getRecommendOrganName() {
		return recommendOrganName;
	}
	public void setRecommendOrganName(String recommendOrganName) {
		this.recommendOrganName = recommendOrganName;
	}
	public String getRecommendName() {
		return recommendName;
	}
	public void setRecommendName(String recommendName) {
		this.recommendName = recommendName;
	}
	public String getRecommendCode() {
		return recommendCode;
	}
	public void setRecommendCode(String recommendCode) {
		this.recommendCode = recommendCode;
	}
	public String getRecommendOrganId() {
		return recommendOrganId;
	}
	public void setRecommendOrganId(String recommendOrganId) {
		this.recommendOrganId = recommendOrganId;
	}
	public String getRecommendDeptName() {
		return recommendDeptName;
	}
	public void setRecommendDeptName(String recommendDeptName) {
		this.recommendDeptName = recommendDeptName;
	}
	public String getRecommendDeptId() {
		return recommendDeptId;
	}
	public void setRecommendDeptId(String recommendDeptId) {
		this.recommendDeptId = recommendDeptId;
	}
	
}
