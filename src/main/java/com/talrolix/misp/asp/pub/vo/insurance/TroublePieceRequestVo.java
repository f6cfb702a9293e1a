/*
 * Request for one page of problem cases, adding a page number and a policy code to
 * AbstractRequestVO. pageNo is a boxed Integer, so it stays null if never set.
 */
package com.talrolix.misp.asp.pub.vo.insurance;

import com.talrolix.misp.pub.web.request.AbstractRequestVO;

/**
 * 问题件列表请求VO
 * 
 */
public class TroublePieceRequestVo extends AbstractRequestVO {

	/**
	 * 页码
	 */
	private Integer pageNo;

	/**
	 * 保单号
	 */
	private String policyCode;

	/**
	 * 页码
	 * 
	 * @return
	 */
	public Integer getPageNo() {
		return pageNo;
	}

	/**
	 * 保单号
	 * 
	 * @return
	 */
	public String getPolicyCode() {
		return policyCode;
	}

	public void setPageNo(Integer pageNo) {
		this.pageNo = pageNo;
	}

	public void setPolicyCode(String policyCode) {
		this.policyCode = policyCode;
	}
}
