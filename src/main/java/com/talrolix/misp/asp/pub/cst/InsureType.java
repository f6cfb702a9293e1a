package com.talrolix.misp.asp.pub.cst;

/** 
 * <pre>
 * 类型
 * </pre>
 */
public class InsureType {
	/** 投保人 01 */
	public static final String HOLDER = "01";
	/** 被保人 02 */
	public static final String INSURED = "02";
	/** 受益人 03 */
	public static final String BENEFIT = "03";
	/** 业务员 04 */
	public static final String AGENT = "04";
	
}
