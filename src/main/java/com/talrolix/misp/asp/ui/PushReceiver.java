package com.talrolix.misp.asp.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.misp.asp.pub.vo.agent.DeviceKeyRequestVO;

/**
 * 推送服务注册后广播设备号（org.androidpn.client.SEND_DEVICE_KEY），收到后把设备号报给服务器（5022）。
 */
public class PushReceiver extends BroadcastReceiver {
	private final Context context;
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			LogUtil.info("PushReceiver", "devicekey reply " + msg.obj);
		}
	};

	public PushReceiver(Context context) {
		this.context = context;
	}

	@Override
	public void onReceive(Context ctx, Intent intent) {
		String deviceKey = intent.getStringExtra("xmpp_device_key");
		LogUtil.info("PushReceiver", deviceKey);
		DeviceKeyRequestVO deviceKeyRequestVO = new DeviceKeyRequestVO();
		deviceKeyRequestVO.setDeviceKey(deviceKey);
		HttpClient.requestTextSetUser(context, handler, "5022", deviceKeyRequestVO);
	}
}
