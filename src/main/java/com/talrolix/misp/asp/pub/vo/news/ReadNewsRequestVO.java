/*
 * Request naming one news item by its numeric id together with a state string, on top of
 * AbstractRequestVO's common fields.
 */
package com.talrolix.misp.asp.pub.vo.news;

import com.talrolix.misp.pub.web.request.AbstractRequestVO;

public class ReadNewsRequestVO extends AbstractRequestVO {
	private long newsId;
	private String state;

	public long getNewsId() {
		return newsId;
	}

	public String getState() {
		return state;
	}

	public void setNewsId(long newsId) {
		this.newsId = newsId;
	}

	public void setState(String state) {
		this.state = state;
	}
}
