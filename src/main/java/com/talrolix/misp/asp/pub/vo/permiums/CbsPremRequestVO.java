/*
 * Request body for a premium calculation call: it wraps one CbsProductDefineVO, whose parameter
 * list holds the inputs, and adds isFromProposal, a flag kept as a String rather than a boolean.
 */
package com.talrolix.misp.asp.pub.vo.permiums;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

public class CbsPremRequestVO  extends AbstractRequestVO {
	public CbsProductDefineVO cbsProductDefineVO;
	private String isFromProposal; //是否从投保单参数序列中进行查询，true是 false 否
	
	public CbsProductDefineVO getCbsProductDefineVO() {
		return cbsProductDefineVO;
	}
	public void setCbsProductDefineVO(CbsProductDefineVO cbsProductDefineVO) {
		this.cbsProductDefineVO = cbsProductDefineVO;
	}
	public String getIsFromProposal() {
		return isFromProposal;
	}
	public void setIsFromProposal(String isFromProposal) {
		this.isFromProposal = isFromProposal;
	}
	
	
}
