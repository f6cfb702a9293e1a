package com.talrolix.misp.business.cst.insure;

/**
 * 参数规则下显示方式分为以下单选项：
 * 01：TEXT   文本（默认）
 * 02：TEL    电话
 * 03：NUMBER 数字
 * 04：DECIMAL小数
 */
public class InputType {
	/**
	 * Codes keep a leading zero, so "1" will not match.
	 */
	public static final String TEXT = "01";//文本
	public static final String TELPHONE = "02";//电话
	public static final String NUMBER = "03";//整数
	public static final String DECIMAL = "04";//小数
}
