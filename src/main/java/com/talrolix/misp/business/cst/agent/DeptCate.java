/*
 * Department category codes, with "1" for the agency channel and "3" for group insurance.
 */
package com.talrolix.misp.business.cst.agent;

public class DeptCate {

	
	//无产寿险代理渠道部
	public static final String INDI="1";
	
	//团险渠道
	public static final String GROUP="3";
}
