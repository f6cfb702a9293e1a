/*
 * Lists view codes as two-digit strings from "01" to "05"; compare them with equals in their
 * padded form.
 */
package com.talrolix.misp.asp.pub.cst;

public class ProblemViewType {
	
	/** 身体告知 */
	public static final String VIEW1 = "01";
	
	/** 财务告知 */
	public static final String VIEW2 = "02";
	
	public static final String VIEW3 = "03";
	
	/** 第一被保人 */
	public static final String VIEW4 = "04";
	
	/** 第二被保人 */
	public static final String VIEW5 = "05";

}
