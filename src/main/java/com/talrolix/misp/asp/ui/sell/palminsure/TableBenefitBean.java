/*
 * One row of a benefit illustration table: age and the account value under low, middle and high
 * scenarios. All are strings ready for display, with no number parsing here.
 */
package com.talrolix.misp.asp.ui.sell.palminsure;

/**
 * 万能险利益演示表的一行：年龄及低、中、高三档账户价值
 */
public class TableBenefitBean {
	private String age;
	private String low;
	private String middle;
	private String high;

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getLow() {
		return low;
	}

	public void setLow(String low) {
		this.low = low;
	}

	public String getMiddle() {
		return middle;
	}

	public void setMiddle(String middle) {
		this.middle = middle;
	}

	public String getHigh() {
		return high;
	}

	public void setHight(String high) {
		this.high = high;
	}
}
