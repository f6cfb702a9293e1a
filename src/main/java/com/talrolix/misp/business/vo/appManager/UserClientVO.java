/*
 * Authorization request describing the client device: maker, model, screen size as text, screen
 * height and width, SIM operator and system version. Because it extends AbstractRequestVO, it also
 * carries the shared user, device and token fields.
 */
package com.talrolix.misp.business.vo.appManager;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

/**
 * 授权请求: 客户端设备信息
 */
public class UserClientVO extends AbstractRequestVO {

	private static final long serialVersionUID = 1L;

	private String factoryOwner;
	private String phoneModel;
	/**
	 * Height and width are boxed Longs, so they stay null when unset instead of 0, unlike the int
	 * fields of the other request VOs.
	 */
	private Long screenHeight;
	/**
	 * A free-text size, separate from the numeric height and width.
	 */
	private String screenSize;
	private Long screenWidth;
	private String simOperator;
	private String sysVersion;

	public String getFactoryOwner() {
		return factoryOwner;
	}

	public void setFactoryOwner(String factoryOwner) {
		this.factoryOwner = factoryOwner;
	}

	public String getPhoneModel() {
		return phoneModel;
	}

	public void setPhoneModel(String phoneModel) {
		this.phoneModel = phoneModel;
	}

	public Long getScreenHeight() {
		return screenHeight;
	}

	public void setScreenHeight(Long screenHeight) {
		this.screenHeight = screenHeight;
	}

	public String getScreenSize() {
		return screenSize;
	}

	public void setScreenSize(String screenSize) {
		this.screenSize = screenSize;
	}

	public Long getScreenWidth() {
		return screenWidth;
	}

	public void setScreenWidth(Long screenWidth) {
		this.screenWidth = screenWidth;
	}

	public String getSimOperator() {
		return simOperator;
	}

	public void setSimOperator(String simOperator) {
		this.simOperator = simOperator;
	}

	public String getSysVersion() {
		return sysVersion;
	}

	public void setSysVersion(String sysVersion) {
		this.sysVersion = sysVersion;
	}
}
