// Stand-in for the Tencent IM SDK's QalService (not served on any registry): the SDK's
// background service, whose static context is the application context the live SDK was set up
// with (ILiveSDK.initSdk).
package com.tencent.qalsdk.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class QalService extends Service {
	public static Context context;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
