/*
 * Stored service configuration that holds only a service code; toVO builds a new ServiceConfigVO
 * carrying that code on each call.
 */
package com.talrolix.misp.pub.web.po;

import com.talrolix.misp.pub.web.vo.ServiceConfigVO;

/**
 * 服务配置记录
 */
public class ServiceConfig {

	private String serviceCode;

	public String getServiceCode() {
		return serviceCode;
	}

	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}

	public ServiceConfigVO toVO() {
		ServiceConfigVO vo = new ServiceConfigVO();
		vo.setServiceCode(serviceCode);
		return vo;
	}
}
