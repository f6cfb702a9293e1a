/*
 * Customer certification levels coded "0" to "3", from none to senior.
 */
package com.talrolix.misp.business.cst.agent;

import java.util.HashMap;
import java.util.Map;

public class CustomerCertification {

	//0、无认证
	public static final String  NOCERTIFICATION = "0";
		
	//1、初级认证
	public static final String  INITIAL = "1";
	
	//2、中级认证
	public static final String  INTERMEDIATE= "2";
	
	//3、高级认证
	public static final String  SENIOR= "3";
	
	/**
	 * Maps every one of the four level codes to its Chinese label; other codes return null.
	 */
	public static final Map<String, String> certificationMap = new HashMap<String, String>();
	static{
		certificationMap.put(CustomerCertification.NOCERTIFICATION, "无认证");
		certificationMap.put(CustomerCertification.INITIAL, "初级认证");
		certificationMap.put(CustomerCertification.INTERMEDIATE, "中级认证");
		certificationMap.put(CustomerCertification.SENIOR, "高级认证");
		
	}
	
	
	
}
