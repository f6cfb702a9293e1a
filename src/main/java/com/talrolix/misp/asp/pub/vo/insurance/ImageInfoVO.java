/*
 * Serializable holder for one policy's image-type upload record: ids, a description, an upload
 * status, free text and an array of detail names. Accessors store and return values unchanged with
 * no checks, so any field may be null. It has the same fields as InsuranceImageVO, except that the
 * detail names are an array here.
 */
package com.talrolix.misp.asp.pub.vo.insurance;

import java.io.Serializable;

public class ImageInfoVO implements Serializable{

	/**
	 * The fields have no access modifier, so other classes in this package can read and write them
	 * directly without going through the setters.
	 */
	String policyId;
	String imageTypeId;
	String imageTypeDesc;
	String uploadStatus;
	String info;
	String[] imagDetailName;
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
	 * Returns the stored array itself, so changes a caller makes to its elements are seen by this
	 * object.
	 */
	public String[] getImagDetailName() {
		return imagDetailName;
	}
	/**
	 * Keeps the caller's array rather than a copy, so later edits to that array show through here.
	 */
	public void setImagDetailName(String[] imagDetailName) {
		this.imagDetailName = imagDetailName;
	}
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}

}
