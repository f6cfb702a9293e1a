/*
 * Request object that adds a user name and a pwd String to AbstractRequestVO; both are stored and
 * returned exactly as given.
 */
package com.talrolix.misp.asp.pub.vo.liveTelectcast;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

public class IndoorStaffRequestVO extends AbstractRequestVO {

	private String pwd;
	private String userName;

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
