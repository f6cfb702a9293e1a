/*
 * Response object that adds a single string flag, succFlag, to AbstractResponseVO; it reads null
 * until set.
 */
package com.talrolix.misp.asp.pub.vo.entry;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

public class DepositePayIngResponseVO extends AbstractResponseVO {

	private String succFlag;

	public String getSuccFlag() {
		return succFlag;
	}

	public void setSuccFlag(String succFlag) {
		this.succFlag = succFlag;
	}

}
