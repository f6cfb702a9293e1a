package com.talrolix.misp.pub.cst;

/**
 * 客户来源分类
 */
public class CustomerSource {
	/**
	 * 用户信息
	 */
	public static final int USER_INFO = 1;
	
	/**
	 * 保单信息
	 */
	public static final int POLICY = 2;

	/**
	 * 身份识别
	 */
	public static final int USER_IDENTITY = 3;
}
