/*
 * Configuration entry for one service, keyed by serviceCode. It names the bean and method that
 * handle the service, the request and response class names, and string flags for logging, login
 * checks and user lookup. The flags are strings such as "0" and "1" rather than booleans, so
 * callers compare text.
 */
package com.talrolix.misp.pub.web.vo;

public class ServiceConfigVO {
	
	private String beanName;

	private String description;

	/**
	 * No allowed values are defined here for isLog; the setter stores whatever string it gets.
	 */
	private String isLog;

	private String methodName;

	/**
	 * 是否需要用户登陆验证通过后才可调度到此接口, 0=不验证登陆 1=验证登陆
	 */
	private String needAuth;

	/**
	 * 是否需查询ulic_user表, 0=不查询用户资料 1=查询用户资料
	 */
	private String needVerifyUser;

	/**
	 * 用于绑定请求参数和返回参数
	 */
	private String requestParamClass;

	/**
	 * Holds a class name as text; nothing here checks that it names a real class.
	 */
	private String responseClass;

	/**
	 * serviceCode, 主键
	 */
	private String serviceCode;

	public String getBeanName() {
		return beanName;
	}

	public String getDescription() {
		return description;
	}

	public String getIsLog() {
		return isLog;
	}

	public String getMethodName() {
		return methodName;
	}

	public String getNeedAuth() {
		return needAuth;
	}

	public String getNeedVerifyUser() {
		return needVerifyUser;
	}

	public String getRequestParamClass() {
		return requestParamClass;
	}

	public String getResponseClass() {
		return responseClass;
	}

	public String getServiceCode() {
		return serviceCode;
	}

	public void setBeanName(String beanName) {
		this.beanName = beanName;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setIsLog(String isLog) {
		this.isLog = isLog;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public void setNeedAuth(String needAuth) {
		this.needAuth = needAuth;
	}

	public void setNeedVerifyUser(String needVerifyUser) {
		this.needVerifyUser = needVerifyUser;
	}

	public void setRequestParamClass(String requestParamClass) {
		this.requestParamClass = requestParamClass;
	}

	public void setResponseClass(String responseClass) {
		this.responseClass = responseClass;
	}

	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}

}
