package com.talrolix.misp.asp.pub.cst;

/**
 * 班级类型
 */
public class ClassTypeState {

	/** 1:中全班*/
	public static final String ZQ_CLASS = "1";
	/** 2:个全班*/
	public static final String GQ_CLASS = "2";
	/** 3:新123班*/
	public static final String NEW_123_CLASS = "3";

}
