/*
 * Carries a list of PointerValue entries with per-indicator actual values, plus the assessment
 * interval and the optimal standard as plain strings, on top of the inherited response fields.
 */
package com.talrolix.misp.asp.pub.vo.agent;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.List;

/**
 * 优秀代理人网关Vo
 */

public class ExcellentAgentResponseVO extends AbstractResponseVO{
	
	private List<PointerValue> pointerValues; //指标实际值
	/**
	 * The start and end months share one string, so splitting it into two months is left to
	 * whoever reads it.
	 */
	private String countInterval; //该晋升考核的起始月以及结束月
	private String optimalStandard;//最优标准
	
	public void setPointerValues(List<PointerValue> pointerValues) {
		this.pointerValues = pointerValues;
	}
	public List<PointerValue> getPointerValues() {
		return pointerValues;
	}
	public void setCountInterval(String countInterval) {
		this.countInterval = countInterval;
	}
	public String getCountInterval() {
		return countInterval;
	}
	public void setOptimalStandard(String optimalStandard) {
		this.optimalStandard = optimalStandard;
	}
	public String getOptimalStandard() {
		return optimalStandard;
	}
	

}
