/*
 * Department status codes: "1" existing and "7" revoked.
 */
package com.talrolix.misp.pub.cst;

public class DeptStatus {
	/**
	 * 存在
	 */
	public static final String VALID = "1";
	
	/**
	 * 撤销
	 */
	public static final String CANCEL = "7";

}
