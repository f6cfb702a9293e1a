/*
 * Request that carries only a deviceKey string beyond the fields of AbstractRequestVO.
 */
package com.talrolix.misp.asp.pub.vo.agent;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

public class DeviceKeyRequestVO extends AbstractRequestVO {

	private String deviceKey;

	public String getDeviceKey() {
		return deviceKey;
	}

	public void setDeviceKey(String deviceKey) {
		this.deviceKey = deviceKey;
	}

}
