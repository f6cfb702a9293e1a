package com.talrolix.misp.pub.cst;

/**
 * 业务员编码类别
 */
public class DeptCate {

	/**
	 * 个险销售
	 */
	public static final String INDI = "1";
	/**
	 * 团险
	 */
	public static final String GROUP = "3";
}
