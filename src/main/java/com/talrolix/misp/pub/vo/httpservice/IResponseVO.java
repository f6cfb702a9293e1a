/*
 * Contract for response objects: a result code, a user message, a developer message and a server
 * code, all Strings, each with a setter and a getter.
 */
package com.talrolix.misp.pub.vo.httpservice;

import java.io.Serializable;

/**
 * 公共返回值VO接口类
 *
 */
public interface IResponseVO extends Serializable{

	/**
	 * 执行返回代码
	 */
	public void setCode(String code);
	
	/**
	 * 执行返回代码
	 */
	public String getCode();
	
	/**
	 * 执行返回信息
	 */
	public void setMessage(String message);
	
	/**
	 * 执行返回信息
	 */
	public String getMessage();
	
	/**
	 * 开发执行返回信息
	 */
	public void setDevMessage(String devMessage);
	
	/**
	 * 开发执行返回信息
	 */
	public String getDevMessage();
	
	/**
	 *  服务器返回Code
	 * @param serverCode
	 */
	public void setServerCode(String serverCode);
	
	/**
	 * Pairs with setServerCode; MapResponseVO keeps this value in a plain field rather than a map
	 * entry, unlike code and message.
	 */
	public String getServerCode();
}
