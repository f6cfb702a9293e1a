/*
 * Request for a paged customer list, with a page number and a name like CustomerRequestVO, plus a
 * sort key and a list of labels, on top of what AbstractRequestVO holds.
 */
package com.talrolix.misp.asp.pub.vo.customer;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

import java.util.List;

/**
 * title::客户信息请求参数
 */
public class MyCustomerRequestVO extends AbstractRequestVO{
	
	/**
	 * Primitive int, so an unset page reads as 0 rather than null.
	 */
	private int pageNo;
	private String realName;
	private String cusSort;
	/**
	 * Kept by reference and null until set, so the code reading it can still tell a missing list
	 * from an empty one.
	 */
	private List<String> labelList;
	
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
	public String getCusSort() {
		return cusSort;
	}
	public void setCusSort(String cusSort) {
		this.cusSort = cusSort;
	}
	public List<String> getLabelList() {
		return labelList;
	}
	public void setLabelList(List<String> labelList) {
		this.labelList = labelList;
	}
	
	

}
