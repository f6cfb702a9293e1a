/*
 * Serializable summary of one promotion: an id, a title, a description and an end date. All of
 * them are Strings, so ids compare as text and the end date is never parsed.
 */
package com.talrolix.misp.asp.pub.vo.promotions;

import java.io.Serializable;

public class PromotionsVO implements Serializable {

	private String description;
	private String title;
	private String endDate;
	private String promotionsId;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getPromotionsId() {
		return promotionsId;
	}

	public void setPromotionsId(String promotionsId) {
		this.promotionsId = promotionsId;
	}

}
