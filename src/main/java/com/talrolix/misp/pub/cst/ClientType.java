/*
 * Client kind codes: Android, WeChat, iOS, QQ and web, "01" to "05".
 */
package com.talrolix.misp.pub.cst;

public class ClientType {
	/**
	 * android端
	 */
	public static final String ANDROID = "01";
	/**
	 * 微信端
	 */
	public static final String WEIXIN = "02";
	/**
	 * IOS端
	 */
	public static final String IOS = "03";
	/**
	 * QQ端
	 */
	public static final String QQ = "04";
	/**
	 * WWW端
	 */
	public static final String WWW = "05";

}
