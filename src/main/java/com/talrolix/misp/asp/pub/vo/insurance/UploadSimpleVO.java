/*
 * Serializable holder for an upload result: a map from string to string, an image type, a policy
 * id and a result code.
 */
package com.talrolix.misp.asp.pub.vo.insurance;

import java.io.Serializable;
import java.util.Map;

public class UploadSimpleVO implements Serializable {

	/**
	 * The map is kept by reference. It serializes with this object only if its own implementation
	 * is serializable.
	 */
	private Map<String,String> fileIdTagMap;
	private String imageType;
	private String policyId;
	private String resultCode;

	public Map<String,String> getFileIdTagMap() {
		return fileIdTagMap;
	}

	public void setFileIdTagMap(Map<String,String> fileIdTagMap) {
		this.fileIdTagMap = fileIdTagMap;
	}

	public String getImageType() {
		return imageType;
	}

	public void setImageType(String imageType) {
		this.imageType = imageType;
	}

	public String getPolicyId() {
		return policyId;
	}

	public void setPolicyId(String policyId) {
		this.policyId = policyId;
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

}
