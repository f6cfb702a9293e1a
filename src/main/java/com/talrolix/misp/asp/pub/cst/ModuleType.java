package com.talrolix.misp.asp.pub.cst;

/**
 * 模块类型
 */
public class ModuleType {

	/** 1: 学籍管理*/
	public static final String STUDENTREG = "1";
	/** 2: 预科管理*/
	public static final String ADVANCE = "2";
	/** 3: 学管费管理*/
	public static final String DEPOSIT = "3";
	/** 4: 新岗入司管理*/
	public static final String NEWENTRANCE = "4";
	/** 5: 考试管理*/
	public static final String EXAM = "5";
	
}
