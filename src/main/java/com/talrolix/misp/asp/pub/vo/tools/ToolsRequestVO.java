/*
 * Request describing a customer for a product: productId, customerId, real name, gender,
 * certiType, certiCode and birthday, on top of the fields of AbstractRequestVO.
 */
package com.talrolix.misp.asp.pub.vo.tools;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

public class ToolsRequestVO extends AbstractRequestVO {

	private String productId;
	/**
	 * customerId is a primitive long and certiType a primitive int, so both read 0 when never set,
	 * and a real value of 0 cannot be told apart from an unset one.
	 */
	private long customerId;
	private String realName;
	private String gender;
	private int certiType;
	private String certiCode;
	/**
	 * The birthday stays a String and is never parsed here, so its format is whatever the sender
	 * used.
	 */
	private String birthday;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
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

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public int getCertiType() {
		return certiType;
	}

	public void setCertiType(int certiType) {
		this.certiType = certiType;
	}

	public String getCertiCode() {
		return certiCode;
	}

	public void setCertiCode(String certiCode) {
		this.certiCode = certiCode;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

}
