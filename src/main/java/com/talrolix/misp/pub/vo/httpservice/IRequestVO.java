package com.talrolix.misp.pub.vo.httpservice;

import java.io.Serializable;

/**
 * 请求基本VO的接口
 * 
 */
public interface IRequestVO extends Serializable{
	
	/** 用户ID */
	public Long getUserId();
	
	/** 用户密码 */
	public String getPassword();

	/** 设置用户id
	 * @param id
	 */
	public void setUserId(Long id);
	
	/** 设置用户密码
	 * @param password
	 */
	public void setPassword(String password);
	
	
	/** 客户端类型
	 * @return
	 */
	public String getClientType();

	/** 应用类型
	 * @return
	 */
	public String getAppType();
	
	
	
	/** 客户端类型 */
	public void setClientType(String clientType);
	
	/** 应用类型 */
	public void setAppType(String appType);
	
	
	/** 版本 */
	public void setVersion(String version);
	
	/** 版本 */
	public String getVersion();

	/** 设备号 */
	public void setDeviceNo(String deviceNo);

	/** 设备号 */
	public String getDeviceNo();
	
	/** 设置移动设备标识 */
	public void setDeviceToken(String deviceToken);

	/** 获取移动设备标识 */
	public String getDeviceToken();

	/** 获取登陆信息 */
	public String getAppToken();

	/** 设置登陆信息 */
	public void setAppToken(String appToken);
}
