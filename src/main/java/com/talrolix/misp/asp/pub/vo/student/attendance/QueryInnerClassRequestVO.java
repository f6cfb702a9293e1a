/*
 * Request adding only a userName string to the fields of AbstractRequestVO. It is unchecked and
 * stays null until set.
 */
package com.talrolix.misp.asp.pub.vo.student.attendance;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

public class QueryInnerClassRequestVO extends AbstractRequestVO {

	private String userName;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
