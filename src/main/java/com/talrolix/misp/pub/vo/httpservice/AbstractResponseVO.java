/*
 * Base for reply VOs that holds a result code, a developer message, a user message and a server
 * code. Every new instance starts with code "200", so a reply whose code is never set reads as
 * that value.
 */
package com.talrolix.misp.pub.vo.httpservice;

/**
 * 返回VO的基类: 操作码(默认"200")、提示信息与服务码
 */
public abstract class AbstractResponseVO implements IResponseVO {

	private static final long serialVersionUID = 1L;

	private String code;
	private String devMessage;
	private String message;
	private String serverCode;

	public AbstractResponseVO() {
		setCode("200");
	}

	@Override
	public String getCode() {
		return code;
	}

	@Override
	public String getDevMessage() {
		return devMessage;
	}

	@Override
	public String getMessage() {
		return message;
	}

	@Override
	public String getServerCode() {
		return serverCode;
	}

	/**
	 * 展示给用户的提示信息
	 */
	public String getShowMessage() {
		// Returns the plain message; because the method is public and not final, subclasses can
		// override it to change what the user sees.
		return getMessage();
	}

	@Override
	public void setCode(String code) {
		this.code = code;
	}

	@Override
	public void setDevMessage(String devMessage) {
		this.devMessage = devMessage;
	}

	@Override
	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public void setServerCode(String serverCode) {
		this.serverCode = serverCode;
	}
}
