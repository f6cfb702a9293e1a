/*
 * Service-points summary with four strings: this month's received points, historical total points,
 * a reminder prompt and a light flag. Each one is stored and returned as given.
 */
package com.talrolix.misp.asp.pub.vo.servicePoints;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

public class TaskResponseVO extends AbstractResponseVO {
	private String monthPoints ;//本月实领服务积分
	private String prompt;      //积分提醒
	/**
	 * Only "Y" for lit and "N" for unlit are documented; this class accepts any other string as
	 * well.
	 */
	private String isLight;//是否亮灯"Y"表示亮灯,"N"表示不亮灯
	/**
	 * Like monthPoints it is a string, so any sum or comparison with it needs parsing first.
	 */
	private String totalPoints;//历史累计服务积分
	public String getMonthPoints() {
		return monthPoints;
	}
	public void setMonthPoints(String monthPoints) {
		this.monthPoints = monthPoints;
	}
	public String getPrompt() {
		return prompt;
	}
	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}
	public String getIsLight() {
		return isLight;
	}
	public void setIsLight(String isLight) {
		this.isLight = isLight;
	}
	public String getTotalPoints() {
		return totalPoints;
	}
	public void setTotalPoints(String totalPoints) {
		this.totalPoints = totalPoints;
	}
	
}
