/*
 * Serializable step of a progress display, holding a stage name, its state and a description. Each
 * value is a String set and read through plain accessors.
 */
package com.talrolix.misp.asp.pub.vo.student.attendance;

import java.io.Serializable;

/**
 * 流程进度
 * 
 */
public class ProgressVO implements Serializable {
	private String progressName;//流程阶段
	private String progressState;//流程状态
	private String progressContext;//流程阶段描述
	
	
	
	
	public String getProgressName() {
		return progressName;
	}
	public void setProgressName(String progressName) {
		this.progressName = progressName;
	}
	/**
	 * The state is free text here, and this class enforces no set of allowed values.
	 */
	public String getProgressState() {
		return progressState;
	}
	public void setProgressState(String progressState) {
		this.progressState = progressState;
	}
	public String getProgressContext() {
		return progressContext;
	}
	public void setProgressContext(String progressContext) {
		this.progressContext = progressContext;
	}
	
	
	
}
