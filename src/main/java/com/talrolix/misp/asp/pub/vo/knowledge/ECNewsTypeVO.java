/*
 * Pairs a news name with a news type, both plain Strings stored and returned with no checks.
 */
package com.talrolix.misp.asp.pub.vo.knowledge;

import java.io.Serializable;

public class ECNewsTypeVO implements Serializable {

	private String newsName;
	private String newsType;

	public String getNewsName() {
		return newsName;
	}

	public void setNewsName(String newsName) {
		this.newsName = newsName;
	}

	public String getNewsType() {
		return newsType;
	}

	public void setNewsType(String newsType) {
		this.newsType = newsType;
	}

}
