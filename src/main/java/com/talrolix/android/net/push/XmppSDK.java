/*
 * Static helpers over the stored registration id. An empty value means the device is not yet
 * registered; XmppManager stores the id after its first successful login with a new account.
 */
package com.talrolix.android.net.push;

import android.content.Context;
import android.content.Intent;

import com.talrolix.android.net.push.content.PNConstants;
import com.talrolix.android.util.app.SharedUtil;

/**
 * 推送客户端的入口: 启动推送服务,查询本机在推送服务器上注册的设备号
 */
public class XmppSDK {

	/**
	 * 本机还没有注册过推送设备号时为true(此时需接收"org.androidpn.client.SEND_DEVICE_KEY"广播并上报设备号)
	 */
	public static boolean isNeedToRegPN(Context context) {
		return "".equals(getRegDeviceKey(context));
	}

	/**
	 * 已注册的推送设备号,未注册时为""
	 */
	public static String getRegDeviceKey(Context context) {
		return SharedUtil.getString(context, PNConstants.XMPP_SAVE_FILE_NAME, PNConstants.XMPP_REG_ID);
	}

	/**
	 * 启动推送服务(XmppRunService的子类)
	 */
	public static void startService(Context context, Class<? extends XmppRunService> serviceClass) {
		// Starting a service that is already running does not recreate it, so onCreate and its
		// connect run once per service instance.
		context.startService(new Intent(context, serviceClass));
	}
}
