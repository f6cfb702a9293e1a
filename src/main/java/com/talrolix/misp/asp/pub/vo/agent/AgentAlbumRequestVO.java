/*
 * Request holding a page number and a document-type filter for an album query.
 */
package com.talrolix.misp.asp.pub.vo.agent;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

public class AgentAlbumRequestVO extends AbstractRequestVO {

	/**
	 * An int, so an unset page reads as 0, and this class checks no bound.
	 */
	private int pageNo;
	private String certiType;

	public int getPageNo() {
		return pageNo;
	}

	public String getCertiType() {
		return certiType;
	}

	public void setCertiType(String certiType) {
		this.certiType = certiType;
	}

	/**
	 * The parameter is spelled pageNO, but it is assigned to the pageNo field.
	 */
	public void setPageNo(int pageNO) {
		this.pageNo = pageNO;
	}

}
