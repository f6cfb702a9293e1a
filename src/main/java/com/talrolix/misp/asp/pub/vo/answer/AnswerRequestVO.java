/*
 * Request carrying a single free-form input string on top of the fields of AbstractRequestVO.
 */
package com.talrolix.misp.asp.pub.vo.answer;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

/**
 * App继续投保Request
 */
public class AnswerRequestVO extends AbstractRequestVO{
	public String inputStr;

	public String getInputStr() {
		return inputStr;
	}

	public void setInputStr(String inputStr) {
		this.inputStr = inputStr;
	}
}
