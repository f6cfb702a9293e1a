/*
 * Serializable holder for a person's name, certificate code and age.
 */
package com.talrolix.misp.asp.pub.vo.insurance;

import java.io.Serializable;

public class ProblemCustomerInfo implements Serializable {

	private String realName;
	private String certiCode;
	/**
	 * Primitive int, so it reads 0 until set, and no range check stops negative values.
	 */
	private int age;

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getCertiCode() {
		return certiCode;
	}

	public void setCertiCode(String certiCode) {
		this.certiCode = certiCode;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

}
