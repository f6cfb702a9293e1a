/*
 * Service that owns one XmppManager for its lifetime: it creates and connects it in onCreate and
 * disconnects it in onDestroy. START_STICKY asks the system to recreate the service after it is
 * killed, which runs onCreate and connect again.
 */
package com.talrolix.android.net.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 推送服务: 创建时连接推送服务器并保持连接,销毁时断开
 */
public class XmppRunService extends Service {

	private XmppManager xmppManager;

	@Override
	public void onCreate() {
		super.onCreate();
		xmppManager = new XmppManager(this);
		xmppManager.connect();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		if (xmppManager != null) {
			xmppManager.disconnect();
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
