/*
 * Serializable task entry with a taskType and a hasFinish flag. The flag is a String, so its
 * values are compared as text rather than as a boolean.
 */
package com.talrolix.misp.asp.pub.vo.servicePoints;

import java.io.Serializable;

public class TaskVO implements Serializable {

	private String hasFinish;
	private String taskType;

	public String getHasFinish() {
		return hasFinish;
	}

	public void setHasFinish(String hasFinish) {
		this.hasFinish = hasFinish;
	}

	public String getTaskType() {
		return taskType;
	}

	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}

}
