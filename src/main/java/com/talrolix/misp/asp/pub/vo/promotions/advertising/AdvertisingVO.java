/*
 * Serializable pair of an id and a URL, both kept as unchecked Strings.
 */
package com.talrolix.misp.asp.pub.vo.promotions.advertising;

import java.io.Serializable;

public class AdvertisingVO implements Serializable {

	private String id;
	private String url;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
