/*
 * Serializable holder for a customer's birthday, gender, numeric id, name, medical flag, and
 * certificate type and code.
 */
package com.talrolix.misp.asp.pub.vo.insure;

import java.io.Serializable;

public class CustomerVO implements Serializable {

	/**
	 * Kept as text with no date parsing.
	 */
	private String birthday;
	private String gender;
	/**
	 * Primitive long, so an unset id reads 0 rather than null; ProspectCustomerRequestVO uses the
	 * same type for its customerId.
	 */
	private long customerId;
	private String realName;
	/**
	 * A string flag with the same name as in CustomerResponseVO.
	 */
	private String hasMedic;
	private String certiType;
	private String certiCode;

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(long customerId) {
		this.customerId = customerId;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getHasMedic() {
		return hasMedic;
	}

	public void setHasMedic(String hasMedic) {
		this.hasMedic = hasMedic;
	}

	public String getCertiType() {
		return certiType;
	}

	public void setCertiType(String certiType) {
		this.certiType = certiType;
	}

	public String getCertiCode() {
		return certiCode;
	}

	public void setCertiCode(String certiCode) {
		this.certiCode = certiCode;
	}

}
