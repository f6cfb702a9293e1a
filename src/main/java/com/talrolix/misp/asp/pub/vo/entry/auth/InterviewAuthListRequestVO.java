/*
 * Request object adding one page number to AbstractRequestVO; as a primitive int it reads 0 until
 * set.
 */
package com.talrolix.misp.asp.pub.vo.entry.auth;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

public class InterviewAuthListRequestVO extends AbstractRequestVO {

	private int page;

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

}
