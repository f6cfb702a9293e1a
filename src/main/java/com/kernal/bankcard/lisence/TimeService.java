/*
 * Service whose only job is to hold a DataChangeReceiver for date-change and time-change
 * broadcasts. It registers the receiver in onCreate, unregisters it in onDestroy, and refuses
 * binding.
 */
package com.kernal.bankcard.lisence;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * 授权计时服务：日期或时间改变时由DataChangeReceiver更新项目授权文件中的开始日期
 */
public class TimeService extends Service {
	private DataChangeReceiver receiver;

	@Override
	public void onCreate() {
		super.onCreate();
		receiver = new DataChangeReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_DATE_CHANGED);
		filter.addAction(Intent.ACTION_TIME_CHANGED);
		registerReceiver(receiver, filter);
	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreate; unregistering a receiver that was never
		// registered throws.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
