/*
 * Response that adds customerName, gender and a nested NewIncrInfoVO to the AbstractResponseVO
 * fields.
 */
package com.talrolix.misp.asp.pub.vo.customer;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

public class NewIncrInfoResponseVO extends AbstractResponseVO {

	private String customerName;
	private String gender;
	/**
	 * The field and its accessors reuse the type's name, giving the bean property newIncrInfoVO;
	 * the value is kept by reference and is null until set.
	 */
	private NewIncrInfoVO newIncrInfoVO;

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public NewIncrInfoVO getNewIncrInfoVO() {
		return newIncrInfoVO;
	}

	public void setNewIncrInfoVO(NewIncrInfoVO newIncrInfoVO) {
		this.newIncrInfoVO = newIncrInfoVO;
	}

}
