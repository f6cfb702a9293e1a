package com.talrolix.misp.asp.pub.cst;

/**
 * facepage异常处理返回标识
 */

public class AttendanceState {

	/** 0:未处理*/
	public static final String NOT_DISPOSE				= "0";
	/** 1:人脸正常*/
	public static final String YES_DISPOSE				= "1";
	/** 2:人脸异常*/
	public static final String EXCEPTION_DISPOSE		= "2";
	/** 3:已处理*/
	public static final String ALREADY_DISPOSE 			= "3";

}
