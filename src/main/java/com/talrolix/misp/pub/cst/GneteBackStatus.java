package com.talrolix.misp.pub.cst;

/**
 * json返回码状态定义
 */
public class GneteBackStatus {

	/**
	 * 成功
	 */
	public static final String SUCCESS = "0000";
	/**
	 * 失败或错误
	 */
	public static final String FAIL = "0001";
	/**
	 * 记录不存在
	 */
	public static final String NOT_EXISTS = "1002";

}
