/*
 * Serializable record of an insured person, holding relation, realName, certiCode, age and gender
 * as strings with plain accessors and no validation.
 */
package com.talrolix.misp.asp.pub.vo.advance;

import java.io.Serializable;

public class InsuredVO implements Serializable {

	private String relation;
	private String realName;
	private String certiCode;
	/**
	 * age is a String, so nothing here checks that it is numeric or within a range; parse it
	 * wherever arithmetic is needed.
	 */
	private String age;
	private String gender;

	public String getRelation() {
		return relation;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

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

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

}
