package com.talrolix.misp.asp.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.talrolix.android.net.push.XmppManager;
import com.talrolix.android.net.push.XmppSDK;
import com.talrolix.android.net.push.content.PNMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.PushServer;
import stubserver.StubServer;

/**
 * A notification that the backend stand-in pushes to the app's account (its device key) comes
 * through the push client to MessageReceiver and Notifier: a notification that opens the message
 * centre with the message.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private XmppManager manager;

	@After
	public void disconnect() {
		if (manager != null) {
			manager.disconnect();
		}
		StubServer.stop();
	}

	@Test
	public void agentTodoPushOpensTheMessageCentre() throws Exception {
		PushServer push = StubServer.start().push();
		manager = new XmppManager(app);
		manager.connect();
		for (int i = 0; i < 500 && !push.online().contains(XmppSDK.getRegDeviceKey(app)); i++) {
			Thread.sleep(10);
		}
		String id = push.send(XmppSDK.getRegDeviceKey(app), "待办提醒", "您有一条新的待办", PushBusinessType.AGENT_TODO, "{}");
		assertNotNull("the app is not connected to the push server", id);

		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		for (int i = 0; i < 500 && shadowOf(notifications).getAllNotifications().isEmpty(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(1, shadowOf(notifications).getAllNotifications().size());
		Notification notification = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("待办提醒", String.valueOf(shadowOf(notification).getContentTitle()));
		assertEquals("您有一条新的待办", String.valueOf(shadowOf(notification).getContentText()));
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(MessageCenterActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("待办提醒", ((PNMessage) open.getSerializableExtra("message")).getTitle());
		assertTrue(push.acknowledged(id));
	}
}
