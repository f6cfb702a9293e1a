package com.talrolix.misp.pub.cst;

/**
 * 计算公式类型
 */
public class FormulaType {

	/**
	 * JAVA类方法 01
	 */
	public static final String JAVA = "01";
	/**
	 * SQL过程 02
	 */
	public static final String SQL = "02";
	/**
	 * 数学公式 03
	 */
	public static final String MATH = "03";

}
