/*
 * Request carrying a page number. Because it is an int, it reads 0 when never set.
 */
package com.talrolix.misp.asp.pub.vo.smsp;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

public class MessageFavoriteRequestVO extends AbstractRequestVO {

	private int pageNo;

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

}
