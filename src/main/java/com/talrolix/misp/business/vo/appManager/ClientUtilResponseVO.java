/*
 * Reply carrying age and gender as strings exactly as received; through AbstractResponseVO its
 * code starts as "200".
 */
package com.talrolix.misp.business.vo.appManager;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

/**
 * 由证件号得到的年龄与性别
 */
public class ClientUtilResponseVO extends AbstractResponseVO {

	private static final long serialVersionUID = 1L;

	private String age;
	private String gender;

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
