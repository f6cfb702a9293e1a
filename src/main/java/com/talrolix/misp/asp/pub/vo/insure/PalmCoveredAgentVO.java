/*
 * Pairs a real name with an agent code as two String fields, each null until set and returned
 * exactly as stored.
 */
package com.talrolix.misp.asp.pub.vo.insure;

import java.io.Serializable;

public class PalmCoveredAgentVO implements Serializable {

	private String realName;
	private String agentCode;

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getAgentCode() {
		return agentCode;
	}

	public void setAgentCode(String agentCode) {
		this.agentCode = agentCode;
	}

}
