package com.talrolix.misp.asp.pub.cst;

/**
 * 完成进度状态
 */
public class ProgressState {

	/** 0:否*/
	public static final String NOT_FINISH				= "0";
	/** 1:是*/
	public static final String YES_FINISH				= "1";
	/** 2: 进行中*/
	public static final String PROCEEDING 				= "2";

}
