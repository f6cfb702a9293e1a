/*
 * Two-character codes for the client channel a request comes from, as listed above.
 */
package com.talrolix.misp.pub.cst.httpservice;

/**
 * 来源渠道
 * <li>01android</li>
 * <li>02微信</li>
 * <li>03ios</li>
 * <li>04QQ空间</li>
 * <li>05 PC端</li>
 * 
 */
public class ClientType {
	
	public static final String ANDROID = "01";  
	
	/**
	 * Channel code "02"; AppType.WEIXIN uses "03", so compare against the class that matches the
	 * field being checked.
	 */
	public static final String WEIXIN = "02";
	
	public static final String IOS = "03";
	
	public static final String QQ = "04";
	
	public static final String WWW = "05";
	 
}
