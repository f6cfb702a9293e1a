/*
 * Request for one page of news filtered by a type string; pageNo is a primitive int, so it is 0 if
 * never set.
 */
package com.talrolix.misp.asp.pub.vo.news;

import com.talrolix.misp.pub.web.request.AbstractRequestVO;

public class NewsListRequestVO extends AbstractRequestVO {
	private String newsType;
	
	private int pageNo;

	public String getNewsType() {
		return newsType;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setNewsType(String newsType) {
		this.newsType = newsType;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}
}
