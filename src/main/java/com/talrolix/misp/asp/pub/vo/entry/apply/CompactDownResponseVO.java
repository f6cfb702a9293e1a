/*
 * Response carrying four String fields about an apply task (start and finish times, status and
 * failure message) on top of AbstractResponseVO. The fields mirror the first four of
 * TaskQueryResponseVO, but the two classes share no code.
 */
package com.talrolix.misp.asp.pub.vo.entry.apply;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

public class CompactDownResponseVO extends AbstractResponseVO{
	
	 /**
	  * Times are kept as Strings, so no format is enforced here.
	  */
	 private String applyStartTime;
	 private String applyFinishTime;
	 private String applyStatus;
	 private String applyFailMessage;
	 
	 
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

}
