/*
 * Broadcast receiver that logs and shows a toast for every intent it receives; it never looks at
 * the intent, so any broadcast routed to it has the same effect.
 */
package com.talrolix.android.net.push.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

public class BootCompletedReceiver extends BroadcastReceiver {

	private static final String tag = BootCompletedReceiver.class
			.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i(tag, "系统启动完毕");
		Toast.makeText(context, "系统启动完毕", 1500).show();
	}

}
