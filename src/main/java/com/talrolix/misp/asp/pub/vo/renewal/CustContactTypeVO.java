/*
 * Pairs a numeric contact-type code with its description; an unset code reads as 0 and an unset
 * description as null.
 */
package com.talrolix.misp.asp.pub.vo.renewal;

public class CustContactTypeVO {
	private long custContactType;
	private String description;
	public long getCustContactType() {
		return custContactType;
	}
	public void setCustContactType(long custContactType) {
		this.custContactType = custContactType;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	
}
