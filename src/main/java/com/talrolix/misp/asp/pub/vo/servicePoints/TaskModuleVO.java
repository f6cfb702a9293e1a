/*
 * Serializable module of tasks with a name, a taskDes text and the TaskVO entries it holds. The
 * list is stored and returned by reference, so edits made through the getter change this object.
 */
package com.talrolix.misp.asp.pub.vo.servicePoints;

import java.io.Serializable;
import java.util.List;

public class TaskModuleVO implements Serializable {

	private String taskName;
	private String taskDes;
	private List<TaskVO> taskList;

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getTaskDes() {
		return taskDes;
	}

	public void setTaskDes(String taskDes) {
		this.taskDes = taskDes;
	}

	public List<TaskVO> getTaskList() {
		return taskList;
	}

	public void setTaskList(List<TaskVO> taskList) {
		this.taskList = taskList;
	}

}
