package com.talrolix.misp.pub.cst.httpservice;

/**
 * 应用类型
 * <li>客户(01)：理财助手</li>
 * <li>业务员(02)：代理人</li>
 * 
 */
public class AppType {
	
	/**
	 * Sent as the appType string and compared as text, so the leading zero matters.
	 */
	public static final String CUSTOMER = "01";  //客户
	
	public static final String AGENT = "02";     //代理人
	
	public static final String WEIXIN = "03";     //微信
	
}
