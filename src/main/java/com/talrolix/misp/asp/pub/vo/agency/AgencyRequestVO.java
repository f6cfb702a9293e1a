/*
 * Request carrying a flag, a last-submit time and a page number for an agency query, each held in
 * a plain field with its own accessors.
 */
package com.talrolix.misp.asp.pub.vo.agency;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

public class AgencyRequestVO extends AbstractRequestVO {
	/** 请求标志 */
	private String flag;
	/** 最后提交时间 */
	private String submitTime;
	/** 页码 */
	private int pageNO;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getSubmitTime() {
		return submitTime;
	}

	public void setSubmitTime(String submitTime) {
		this.submitTime = submitTime;
	}

	/**
	 * pageNO is an int, so an unset page number reads as 0 rather than null, and this class checks
	 * no lower bound.
	 */
	public int getPageNO() {
		return pageNO;
	}

	public void setPageNO(int pageNO) {
		this.pageNO = pageNO;
	}
	
}
