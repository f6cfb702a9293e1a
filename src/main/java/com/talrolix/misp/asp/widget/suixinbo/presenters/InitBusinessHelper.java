/*
 * Starts the live SDK with the app id and account type from HttpClient, both trimmed and parsed as
 * int; a non-numeric value throws NumberFormatException before the SDK is called.
 */
package com.talrolix.misp.asp.widget.suixinbo.presenters;

import android.content.Context;

import com.talrolix.android.net.HttpClient;
import com.tencent.ilivesdk.ILiveSDK;

/**
 * 应用启动时初始化直播SDK（appConfig.properties中的sdkappid与accounttype）
 */
public class InitBusinessHelper {

	public static void initApp(Context context) {
		ILiveSDK.getInstance().initSdk(context.getApplicationContext(),
				Integer.parseInt(HttpClient.getLiveSdkAppid(context).trim()),
				Integer.parseInt(HttpClient.getLiveAccountType(context).trim()));
	}
}
