package com.talrolix.misp.pub.cst;

/**
 * 基金类别
 */
public class FundType {

	/**
	 * 永泰IX 001
	 */
	public static final String YONGTAI_IX = "001";
	/**
	 * 永泰X 002
	 */
	public static final String YONGTAI_X = "002";
}
