/*
 * Codes for the three app kinds: customer app, agent app and WeChat.
 */
package com.talrolix.misp.pub.cst;

public class AppType {
	/**
	 * 投保人APP
	 */
	public static final String CUSTOMER = "01";
	/**
	 * 业务员APP
	 */
	public static final String AGENT = "02";
	/**
	 * 微信
	 */
	public static final String WEIXIN = "03";
	
}
