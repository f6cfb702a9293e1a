package com.talrolix.misp.pub.cst.httpservice;

/**
 * 校验类型
 * 
 * 
 */
public class AuthType {

	/** 默认 */
	public static final String DEFAULT = "1";
	
	/** 学生注册 */
	public static final String STUDENT = "2";
	
	/** office注册 */
	public static final String OFFICE = "3";
	
}
