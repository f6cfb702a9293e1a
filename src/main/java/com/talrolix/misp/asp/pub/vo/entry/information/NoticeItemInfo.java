/*
 * Serializable holder for one notice item: an id, a label, a yes-or-no answer string and a remark.
 */
package com.talrolix.misp.asp.pub.vo.entry.information;

import java.io.Serializable;

public class NoticeItemInfo implements Serializable {

	/**
	 * A string rather than a boolean, so it may be null or any text, and nothing here checks it.
	 */
	private String yesNo;
	private String remark;
	private String itemId;
	private String itemLabel;

	public String getYesNo() {
		return yesNo;
	}

	public void setYesNo(String yesNo) {
		this.yesNo = yesNo;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getItemLabel() {
		return itemLabel;
	}

	public void setItemLabel(String itemLabel) {
		this.itemLabel = itemLabel;
	}

}
