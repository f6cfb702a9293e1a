/*
 * Serializable record of one image type for a policy: ids, a description, an upload status, free
 * text and a list of detail names, all reached through accessors that store and return values
 * unchanged. InsuranceDetailResponseVO and InsurePolicyInfoResponseVO each hold a list of these.
 */
package com.talrolix.misp.asp.pub.vo.insurance;

import java.io.Serializable;
import java.util.List;

public class InsuranceImageVO implements Serializable{

	/**
	 * Package-private fields can be set directly by classes in this package, bypassing the
	 * setters.
	 */
	String policyId;
	String imageTypeId;
	String imageTypeDesc;
	String uploadStatus;
	String info;
	List<String> imagDetailNames;
	public String getPolicyId() {
		return policyId;
	}
	public void setPolicyId(String policyId) {
		this.policyId = policyId;
	}
	public String getImageTypeId() {
		return imageTypeId;
	}
	public void setImageTypeId(String imageTypeId) {
		this.imageTypeId = imageTypeId;
	}
	public String getImageTypeDesc() {
		return imageTypeDesc;
	}
	public void setImageTypeDesc(String imageTypeDesc) {
		this.imageTypeDesc = imageTypeDesc;
	}
	public String getUploadStatus() {
		return uploadStatus;
	}
	public void setUploadStatus(String uploadStatus) {
		this.uploadStatus = uploadStatus;
	}
	/**
	 * Returns this same list, so a caller who adds or removes names changes this object's
	 * contents.
	 */
	public List<String> getImagDetailNames() {
		return imagDetailNames;
	}
	public void setImagDetailNames(List<String> imagDetailNames) {
		this.imagDetailNames = imagDetailNames;
	}
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}


	

}
