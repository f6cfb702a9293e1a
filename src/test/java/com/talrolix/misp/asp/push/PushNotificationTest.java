/*
 * Carries a pushed message from StubServer's push endpoint through XmppManager to a posted
 * notification, checked with Robolectric's notification shadows. One test pushes straight to the
 * app's registered device key. The other authorises the app, stores a logged-in user and reports
 * the device key over service 5022, then has the server notify that user and follows the
 * notification to NotificationDetailActivity and its page. The waits poll while idling the main
 * looper, because the push connection works on its own threads and posts back to it.
 */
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
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.net.helper.HttpHelper;
import com.talrolix.android.net.push.XmppManager;
import com.talrolix.android.net.push.XmppSDK;
import com.talrolix.android.net.push.content.PNMessage;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.agent.DeviceKeyRequestVO;
import com.talrolix.misp.asp.ui.home.NotificationDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import stubserver.Json;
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
		// Resets the user, auto-login and login-check values that the second test saves.
		AuthorizationManager.saveUserInfo(app, "", "", "");
		AuthorizationManager.saveUserIdAndIsAuto(app, "", false);
		AuthorizationManager.saveLoginChecked(app, "");
		StubServer.stop();
	}

	private static void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
		// Polls at most 500 rounds of 10 ms, about 5 s, and returns silently on timeout, so the
		// assertion that follows is what reports a failure.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void agentTodoPushOpensTheMessageCentre() throws Exception {
		PushServer push = StubServer.start().push();
		manager = new XmppManager(app);
		manager.connect();
		// The send below needs the device to be online at the push server; the check on the
		// returned id treats null as "not connected".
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
		// Expects exactly one notification; a second would mean the message was delivered twice.
		assertEquals(1, shadowOf(notifications).getAllNotifications().size());
		Notification notification = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("待办提醒", String.valueOf(shadowOf(notification).getContentTitle()));
		assertEquals("您有一条新的待办", String.valueOf(shadowOf(notification).getContentText()));
		// getSavedIntent recovers the intent inside the PendingIntent, so its target and the
		// serialised PNMessage extra can be checked.
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(MessageCenterActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("待办提醒", ((PNMessage) open.getSerializableExtra("message")).getTitle());
		// The server marks the message acknowledged only after the client has confirmed receipt.
		assertTrue(push.acknowledged(id));
	}

	@Test
	public void aMessageCentreNoticeOpensTheMessageKept() throws Exception {
		StubServer server = StubServer.start();
		// Cleared so autoAuth starts with no app token, which lets the wait below tell when a new
		// token has arrived.
		HttpHelper.HTTP_REQUEST_TEXT_URL = null;
		AuthorizationManager.saveAppTokenAndDesKey(app, "", "");
		AuthorizationManager.autoAuth(app, false);
		idleUntil(() -> !"".equals(AuthorizationManager.getAppToken(app)));
		AuthorizationManager.saveLoginChecked(app, "01"); // the stand-in's agent
		AuthorizationManager.saveUserIdAndIsAuto(app, "10001", false);
		AuthorizationManager.saveUserInfo(app, "0000000000000", "TEST_PASSWORD", "张三");
		manager = new XmppManager(app);
		manager.connect();
		idleUntil(() -> server.push().online().contains(XmppSDK.getRegDeviceKey(app)));
		DeviceKeyRequestVO deviceKey = new DeviceKeyRequestVO(); // as HomeActivity reports the app's push account
		deviceKey.setDeviceKey(XmppSDK.getRegDeviceKey(app));
		// The report is sent with the stored user, so the server can tie agent 10001 to this
		// device key; notifying by agent id below depends on that link.
		HttpClient.requestTextSetUser(app, new Handler(Looper.getMainLooper()), "5022", deviceKey);
		idleUntil(() -> server.services().deviceKeyOf(10001L) != null);

		// Notifies by agent id rather than by device key; the server keeps the message and pushes
		// it to the linked device.
		assertNotNull(server.notify(10001L, "会议通知", "明早九点开会", PushBusinessType.OLD_MESSAGE_CENTER, "{\"messageType\":\"004\"}"));
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		idleUntil(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
		Intent open = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
		assertEquals(NotificationDetailActivity.class.getName(), open.getComponent().getClassName());
		// The kept message's content joins title and text with a full-width colon, and its
		// messageId is the extra the notification carries.
		Map<String, Object> kept = server.store.find("messages", Json.of("content", "会议通知：明早九点开会")).get(0);
		assertEquals(String.valueOf(kept.get("messageId")), open.getStringExtra("businessContent"));

		// Building the detail activity loads its page, and the loaded URL is then fetched directly
		// to read what the page shows.
		WebView page = (WebView) Robolectric.buildActivity(NotificationDetailActivity.class, open).setup().get()
				.findViewById(R.id.notification_detail_web);
		try (InputStream in = new URL(shadowOf(page).getLastLoadedUrl()).openStream()) {
			String detail = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(detail, detail.contains("会议通知") && detail.contains("明早九点开会"));
		}
		// Opening the detail marks the kept message as read on the server.
		assertEquals(Boolean.TRUE, kept.get("read"));
	}
}
