/*
 * Response for an apply-task query: four String fields for timing, status and failure reason, and
 * two boolean error flags, each with a plain getter and setter.
 */
package com.talrolix.misp.asp.pub.vo.entry.apply;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

/**
 * <p>Title:申请任务查询响应VO</p>
 *
 */
public class TaskQueryResponseVO extends AbstractResponseVO{
	 private String applyStartTime;//申请任务开始时间
	 private String applyFinishTime;//申请任务完成时间
	 /**
	  * applyStatus is a String, so the listed codes, including -1, are matched as text, not
	  * numbers.
	  */
	 private String applyStatus;//申请任务状态  0:待执行  1:执行成功   -1：执行失败
	 private String applyFailMessage;//申请任务失败原因
	 /**
	  * The two boolean flags default to false when never set, and their getters follow the
	  * is-prefix bean convention, which gives the names isHasInformationError and isHasImageError.
	  */
	 private boolean hasInformationError;//申请任务是否提交过任务资料填写报错
	 private boolean hasImageError;//当前用户是否提交过申请任务资料图片填写报错
	public String getApplyStartTime() {
		return applyStartTime;
	}
	public void setApplyStartTime(String applyStartTime) {
		this.applyStartTime = applyStartTime;
	}
	public String getApplyFinishTime() {
		return applyFinishTime;
	}
	public void setApplyFinishTime(String applyFinishTime) {
		this.applyFinishTime = applyFinishTime;
	}
	public String getApplyStatus() {
		return applyStatus;
	}
	public void setApplyStatus(String applyStatus) {
		this.applyStatus = applyStatus;
	}
	public String getApplyFailMessage() {
		return applyFailMessage;
	}
	public void setApplyFailMessage(String applyFailMessage) {
		this.applyFailMessage = applyFailMessage;
	}
	/**
	 * 当前用户是否提交过申请任务资料填写报错
	 */
	
	public void setHasInformationError(boolean hasInformationError) {
		this.hasInformationError = hasInformationError;
	}
	public boolean isHasInformationError() {
		return hasInformationError;
	}
	public void setHasImageError(boolean hasImageError) {
		this.hasImageError = hasImageError;
	}
	public boolean isHasImageError() {
		return hasImageError;
	}
}
