/*
 * Department level codes, from "1" region down to "3" marketing department.
 */
package com.talrolix.misp.pub.cst;

public class DeptGrade {

	/**
	 * 大区
	 */
	public static final String AREA = "1";
	/**
	 * 营业部
	 */
	public static final String DEPT = "2";
	/**
	 * 营销部
	 */
	public static final String GROUP = "3";
}
