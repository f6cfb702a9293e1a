/*
 * Serializable holder of a single count value, kept as a String rather than a number.
 */
package com.talrolix.misp.asp.pub.vo.promotions;

import java.io.Serializable;

public class AmountConfigVO implements Serializable {

	private String count;

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

}
