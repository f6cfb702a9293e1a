/*
 * Stored client version row with app type, client type and version number. toVO copies all three
 * into a new ClientVersionVO on each call, so changes to that VO leave this record untouched.
 */
package com.talrolix.misp.pub.web.po;

import com.talrolix.misp.pub.web.vo.ClientVersionVO;

/**
 * 客户端版本记录
 */
public class ClientVersion {

	private String appType;
	private String clientType;
	private Integer versionNo;

	public String getAppType() {
		return appType;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public String getClientType() {
		return clientType;
	}

	public void setClientType(String clientType) {
		this.clientType = clientType;
	}

	public Integer getVersionNo() {
		return versionNo;
	}

	public void setVersionNo(Integer versionNo) {
		this.versionNo = versionNo;
	}

	public ClientVersionVO toVO() {
		ClientVersionVO vo = new ClientVersionVO();
		vo.setAppType(appType);
		vo.setClientType(clientType);
		vo.setVersionNo(versionNo);
		return vo;
	}
}
