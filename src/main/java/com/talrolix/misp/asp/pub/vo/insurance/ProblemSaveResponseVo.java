/*
 * Response object adding one errorMsg string to AbstractResponseVO; it is null unless a caller
 * sets it.
 */
package com.talrolix.misp.asp.pub.vo.insurance;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

public class ProblemSaveResponseVo extends AbstractResponseVO {

	private String errorMsg;

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

}
