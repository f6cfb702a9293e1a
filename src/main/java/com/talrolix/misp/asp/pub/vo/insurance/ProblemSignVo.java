/*
 * Pairs a signing keyword with the customer info it applies to. ProblemDetailResponseVo holds a
 * list of these for its e-signature part, and both fields start null.
 */
package com.talrolix.misp.asp.pub.vo.insurance;

import java.io.Serializable;

/**
 * @动作(Action) ：问题件电子签
 * @名词(Noun) ：问题件电子签
 * @时态(Tense) ：现在时
 */
public class ProblemSignVo implements Serializable {
	private String signKeyWord;
	private ProblemCustomerInfo customerInfo;
	public String getSignKeyWord() {
		return signKeyWord;
	}
	public void setSignKeyWord(String signKeyWord) {
		this.signKeyWord = signKeyWord;
	}
	public ProblemCustomerInfo getCustomerInfo() {
		return customerInfo;
	}
	public void setCustomerInfo(ProblemCustomerInfo customerInfo) {
		this.customerInfo = customerInfo;
	}
	

}
