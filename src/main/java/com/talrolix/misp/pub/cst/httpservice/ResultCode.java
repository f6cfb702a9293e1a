package com.talrolix.misp.pub.cst.httpservice;

/**
 * 业务代码
 * 
 * 
 */
public class ResultCode {
	/** 成功*/
	public static final String OK = "200";
	
	/** 失败*/
	public static final String ERROR = "201";
}
