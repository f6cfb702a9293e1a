/*
 * Login request that adds userName and deviceKey strings to the fields inherited from
 * AbstractRequestVO.
 */
package com.talrolix.misp.asp.pub.vo.agent;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

public class AgentLoginRequestVO extends AbstractRequestVO {

	private String userName;
	/**
	 * This uses the same field name and accessors as DeviceKeyRequestVO.
	 */
	private String deviceKey;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getDeviceKey() {
		return deviceKey;
	}

	public void setDeviceKey(String deviceKey) {
		this.deviceKey = deviceKey;
	}

}
