/*
 * Request for a paged customer search, carrying a page number and a name on top of what
 * AbstractRequestVO holds.
 */
package com.talrolix.misp.asp.pub.vo.customer;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

/**
 * title::客户信息请求参数
 */
public class CustomerRequestVO extends AbstractRequestVO{
	
	/**
	 * Primitive int, so a request that never sets it reads as page 0.
	 */
	private int pageNo;
	private String realName;
	
	
	public int getPageNo() {
		return pageNo;
	}
	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	

}
