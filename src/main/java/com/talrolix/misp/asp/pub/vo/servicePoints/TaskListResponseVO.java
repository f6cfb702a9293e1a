/*
 * Service-points response holding a list of task modules and this month's received points, with
 * the points kept as a string.
 */
package com.talrolix.misp.asp.pub.vo.servicePoints;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.List;

public class TaskListResponseVO extends AbstractResponseVO {
	
	/**
	 * 服务积分相关 
	 */
	private List<TaskModuleVO> taskModuleList;

	/**
	 * Held as text, so this class applies no number formatting or arithmetic.
	 */
	private String monthPoints ;//本月实领服务积分

	public List<TaskModuleVO> getTaskModuleList() {
		return taskModuleList;
	}

	public void setTaskModuleList(List<TaskModuleVO> taskModuleList) {
		this.taskModuleList = taskModuleList;
	}

	public String getMonthPoints() {
		return monthPoints;
	}

	public void setMonthPoints(String monthPoints) {
		this.monthPoints = monthPoints;
	}
	
}
