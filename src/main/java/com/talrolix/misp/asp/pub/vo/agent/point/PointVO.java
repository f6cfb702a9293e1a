/*
 * Holds one points record as five strings: the point amount, the change time, a description, a
 * state code and a state description. None of them is parsed or validated.
 */
package com.talrolix.misp.asp.pub.vo.agent.point;

import java.io.Serializable;

/**
 * 对接MISP系统的Vo
 * 积分变齿记录类
 */
public class PointVO implements Serializable{
	private static final long serialVersionUID = 1L;
	
	/**
	 * The point amount is text, so summing several records means parsing each value first.
	 */
	private String point;
	private String changeTime;
	private String desciption;
	/**
	 * state and stateDesc are set independently, and nothing here keeps the two in agreement.
	 */
	private String state;
	private String stateDesc;
	public String getPoint() {
		return point;
	}
	public void setPoint(String point) {
		this.point = point;
	}
	public String getChangeTime() {
		return changeTime;
	}
	public void setChangeTime(String changeTime) {
		this.changeTime = changeTime;
	}
	public String getDesciption() {
		return desciption;
	}
	public void setDesciption(String desciption) {
		this.desciption = desciption;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getStateDesc() {
		return stateDesc;
	}
	public void setStateDesc(String stateDesc) {
		this.stateDesc = stateDesc;
	}
	

}
