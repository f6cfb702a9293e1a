package com.talrolix.misp.pub.cst;

/**
 * 团险字段分组
 */
public class GroupType {

	/**
	 * 投保人信息 01
	 */
	public static final String HOLDER_INFO = "01";
	/**
	 * 被保人关系 02
	 */
	public static final String INSURED_RELATION = "02";
	/**
	 * 被保人信息 03
	 */
	public static final String INSURED_INFO = "03";
	/**
	 * 保单号码是否自定义 04
	 */
	public static final String POLICY_NUMBER = "04";
	/**
	 * 保险受益类型 05
	 */
	public static final String BENEF_TYPE = "05";
	/**
	 * 受益人信息 06
	 */
	public static final String BENEF_INFO = "06";
	/**
	 * 被保人职业类别 07
	 */
	public static final String INSURED_JOB = "07";
}
