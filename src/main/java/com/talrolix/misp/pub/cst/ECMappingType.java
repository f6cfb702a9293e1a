package com.talrolix.misp.pub.cst;

/**
 *	保险公司映射表常量信息定义类
 */
public class ECMappingType {
	/**
	 * 映射类型 1:保单映射
	 */
	public static final String MAPPING_POLICY = "1";
}
