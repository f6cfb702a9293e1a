/*
 * Request that adds realName, birthday, certiCode, certiType and gender, all strings, to the
 * AbstractRequestVO fields. These match the person fields of HolderVO, without customerId,
 * hasMedic or mobile.
 */
package com.talrolix.misp.asp.pub.vo.claim;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

public class CliamBankAccountRequestVO extends AbstractRequestVO {

	private String realName;
	private String birthday;
	private String certiCode;
	/**
	 * certiType is a String here but an int in CustomerInfoRequestVO.
	 */
	private String certiType;
	private String gender;

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getCertiCode() {
		return certiCode;
	}

	public void setCertiCode(String certiCode) {
		this.certiCode = certiCode;
	}

	public String getCertiType() {
		return certiType;
	}

	public void setCertiType(String certiType) {
		this.certiType = certiType;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

}
