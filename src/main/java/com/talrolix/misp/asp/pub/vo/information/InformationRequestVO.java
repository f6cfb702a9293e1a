package com.talrolix.misp.asp.pub.vo.information;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

public class InformationRequestVO extends AbstractRequestVO {

	private String type;
	private int pageNo;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

}
