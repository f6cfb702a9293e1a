/*
 * Pairs a numeric pay-desire code with its description; an unset code reads as 0 and an unset
 * description as null.
 */
package com.talrolix.misp.asp.pub.vo.renewal;

public class CustomPayDesireVO {
	private long customPayDesire;
	private String description;
	public long getCustomPayDesire() {
		return customPayDesire;
	}
	public void setCustomPayDesire(long customPayDesire) {
		this.customPayDesire = customPayDesire;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	
}
