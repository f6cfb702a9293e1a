/*
 * Version-check request that adds the client's current version, as an int, to the shared fields of
 * AbstractRequestVO.
 */
package com.talrolix.misp.business.vo.appManager;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

/**
 * 检查新版本请求: 客户端当前版本号
 */
public class CheckVersionRequestVO extends AbstractRequestVO {

	private static final long serialVersionUID = 1L;

	private int currentVersion;

	public int getCurrentVersion() {
		return currentVersion;
	}

	public void setCurrentVersion(int currentVersion) {
		this.currentVersion = currentVersion;
	}
}
