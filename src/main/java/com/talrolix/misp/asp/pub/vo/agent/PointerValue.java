/*
 * Describes one indicator in the excellent-agent result by its title, actual value, standard value
 * and whether it met the standard, all held as strings.
 */
package com.talrolix.misp.asp.pub.vo.agent;

/**
 * 优秀代理人网关指标实际值Vo
 */

public class PointerValue {
	
	private String actualValue; // 指标实际值
	private String standardValue; // 指标标准值
	private String title; //指标名称
	/**
	 * This is text rather than a boolean, so callers must compare it against whatever flag values
	 * the producer writes.
	 */
	private String factorSuccess; // 要素是否达标
	
	public void setActualValue(String actualValue) {
		this.actualValue = actualValue;
	}
	public String getActualValue() {
		return actualValue;
	}
	public void setStandardValue(String standardValue) {
		this.standardValue = standardValue;
	}
	public String getStandardValue() {
		return standardValue;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle() {
		return title;
	}
	public void setFactorSuccess(String factorSuccess) {
		this.factorSuccess = factorSuccess;
	}
	public String getFactorSuccess() {
		return factorSuccess;
	}
	

}
