/*
 * Login request carrying only a mobile number string beyond the fields of AbstractRequestVO.
 */
package com.talrolix.misp.asp.pub.vo.student;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

public class StudentLoginRequestVO extends AbstractRequestVO {

	private String mobile;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

}
