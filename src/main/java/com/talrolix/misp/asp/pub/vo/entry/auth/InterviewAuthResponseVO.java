/*
 * Response object adding a success indicator and a return message, both strings, to
 * AbstractResponseVO.
 */
package com.talrolix.misp.asp.pub.vo.entry.auth;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

public class InterviewAuthResponseVO extends AbstractResponseVO {

	/**
	 * A string, not a boolean, so it can also be null.
	 */
	private String isSuccess;
	private String returnMsg;

	public String getIsSuccess() {
		return isSuccess;
	}

	public void setIsSuccess(String isSuccess) {
		this.isSuccess = isSuccess;
	}

	public String getReturnMsg() {
		return returnMsg;
	}

	public void setReturnMsg(String returnMsg) {
		this.returnMsg = returnMsg;
	}

}
