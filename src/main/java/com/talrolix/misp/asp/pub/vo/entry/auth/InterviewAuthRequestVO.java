/*
 * Request adding an authorized code and an authorize date, both Strings, to AbstractRequestVO.
 */
package com.talrolix.misp.asp.pub.vo.entry.auth;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

import java.io.Serializable;

/**
 * @ClassName: 招聘授权request
 */
public class InterviewAuthRequestVO extends AbstractRequestVO implements Serializable{
	
	private String authorizedCode;
	/**
	 * The date is held as a String, so its format is not checked when it is set.
	 */
	private String authorizeDate;
	
	public String getAuthorizedCode() {
		return authorizedCode;
	}
	public void setAuthorizedCode(String authorizedCode) {
		this.authorizedCode = authorizedCode;
	}
	public String getAuthorizeDate() {
		return authorizeDate;
	}
	public void setAuthorizeDate(String authorizeDate) {
		this.authorizeDate = authorizeDate;
	}
	
}
