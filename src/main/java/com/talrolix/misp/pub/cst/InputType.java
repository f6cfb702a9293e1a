package com.talrolix.misp.pub.cst;

/**
 * 输入类型
 */
public class InputType {

	/**
	 * 文本 01
	 */
	public static final String TEXT = "01";
	/**
	 * 电话号码 02
	 */
	public static final String TELPHONE = "02";
	/**
	 * 整数 03
	 */
	public static final String NUMBER = "03";
	/**
	 * 小数 04
	 */
	public static final String DECIMAL = "04";
}
