/*
 * Broadcast receiver that reacts only to the push client's show-notification action and ignores
 * every other action. It pulls the PNMessage from the "xmpp_pn_message" extra and hands it, with
 * the context, to its own Notifier, which posts the system notification.
 */
package com.talrolix.misp.asp.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talrolix.android.net.push.content.PNMessage;
import com.talrolix.android.util.screen.LogUtil;

public final class MessageReceiver extends BroadcastReceiver {

	private static final String tag = MessageReceiver.class.getSimpleName();

	private Notifier notifier;

	public MessageReceiver() {
		notifier = new Notifier();
	}

	@Override
	public void onReceive(Context context, Intent intent) {//展现消息
		String action = intent.getAction();
		if ("org.androidpn.client.SHOW_NOTIFICATION".equals(action)) {//展现消息
			PNMessage pnMessage = (PNMessage) intent.getSerializableExtra("xmpp_pn_message");
			LogUtil.debug(context, "消息推送："+MessageReceiver.class.getName());
			notifier.sendNotify(context, pnMessage);

		}

	}

}
