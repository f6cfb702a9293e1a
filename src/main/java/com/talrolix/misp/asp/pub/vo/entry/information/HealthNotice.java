/*
 * Serializable pairing of one certiCode string with a list of NoticeItemInfo entries; the setter
 * stores the given list reference as is, so null or later changes reach the getter.
 */
package com.talrolix.misp.asp.pub.vo.entry.information;

import java.io.Serializable;
import java.util.List;

public class HealthNotice implements Serializable{
	
	private String certiCode;		//被保人
	private List<NoticeItemInfo> items;	
	
	
	public String getCertiCode() {
		return certiCode;
	}
	public void setCertiCode(String certiCode) {
		this.certiCode = certiCode;
	}
	public List<NoticeItemInfo> getItems() {
		return items;
	}
	public void setItems(List<NoticeItemInfo> items) {
		this.items = items;
	}
	
	
}
