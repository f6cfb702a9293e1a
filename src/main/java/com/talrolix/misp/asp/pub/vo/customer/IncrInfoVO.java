package com.talrolix.misp.asp.pub.vo.customer;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

/**
 * 文 件 名:  IncrInfoVO.java
 * 描   述: IncrInfoVO
 */

public class IncrInfoVO extends AbstractResponseVO {
	/**
	 * listFlag is a primitive long, so it defaults to 0 when it is not set.
	 */
	private long listFlag;
	private String proName;
	private String time;
	/**
	 * The value is held as a String alongside proName and time, so it is never parsed or checked
	 * here.
	 */
	private String proValue;
	
	/**
	 * @return the listFlag
	 */
	public long getListFlag() {
		return listFlag;
	}
	/**
	 * @param listFlag the listFlag to set
	 */
	public void setListFlag(long listFlag) {
		this.listFlag = listFlag;
	}
	/**
	 * @return the proName
	 */
	public String getProName() {
		return proName;
	}
	/**
	 * @param proName the proName to set
	 */
	public void setProName(String proName) {
		this.proName = proName;
	}
	/**
	 * @return the time
	 */
	public String getTime() {
		return time;
	}
	/**
	 * @param time the time to set
	 */
	public void setTime(String time) {
		this.time = time;
	}
	/**
	 * @return the proValue
	 */
	public String getProValue() {
		return proValue;
	}
	/**
	 * @param proValue the proValue to set
	 */
	public void setProValue(String proValue) {
		this.proValue = proValue;
	}
	
}
