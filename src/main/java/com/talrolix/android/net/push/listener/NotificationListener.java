/*
 * Smack packet listener that picks out PNMessage packets carrying the notification namespace. It
 * answers each one with a result IQ over the manager's connection, then hands the notification to
 * the manager to broadcast. All other packets are only logged.
 */
package com.talrolix.android.net.push.listener;

import android.util.Log;

import com.talrolix.android.net.push.XmppManager;
import com.talrolix.android.net.push.content.PNMessage;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;

@SuppressWarnings("all")
public class NotificationListener implements PacketListener {
	private static final String tag = NotificationListener.class
			.getSimpleName();


	private final XmppManager xmppManager;

	public NotificationListener(final XmppManager xmppManager) {
		this.xmppManager = xmppManager;
	}
	
	public void processPacket(Packet packet) {
		Log.i(tag, "NotificationListener get PNMessage!");
		
		if (packet instanceof PNMessage) {
			PNMessage notification = (PNMessage) packet;
			
			// This is a substring test on the serialized child XML, so any PNMessage whose XML
			// contains this text is treated as a notification.
			if (notification.getChildElementXML().contains(
					"androidpn:iq:notification")) {
				
				Log.i(tag, notification.toString());
				// Send an ack in response to the notification
				IQ notificationAck = PNMessage.createResultIQ(notification);
				this.xmppManager.getConnection().sendPacket(notificationAck);

				// Send a broadcast to the appropriate Activity
				this.xmppManager.sendMessageBroadcast(notification);
			}
			
		}

	}

}
