/*
 * Tests XmppManager against a local push server started through StubServer. connect() must
 * register an account and log in, which the test detects by the device-key broadcast. It then
 * sends a notification to that account and waits until the app has both broadcast it and
 * acknowledged it. The manager is held in a field so that the @After method can disconnect it and
 * stop the server even when an assertion fails.
 */
package com.talrolix.android.net.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.talrolix.android.net.push.content.PNConstants;
import com.talrolix.android.net.push.content.PNMessage;
import com.talrolix.android.util.app.SharedUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.PushServer;
import stubserver.StubServer;

/**
 * The push client against the push server of the backend stand-in: it registers an account on
 * first use, logs in, and hands a notification sent to that account to the app as a broadcast.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class XmppPushTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private XmppManager manager;

	@After
	public void disconnect() {
		// Null when the test failed before creating the manager.
		if (manager != null) {
			manager.disconnect();
		}
		StubServer.stop();
	}

	/**
	 * Returns the first recorded broadcast with the given action, in send order, or null when none
	 * has been sent yet.
	 */
	private Intent broadcast(String action) {
		// a copy: the push client's thread broadcasts while the test looks
		for (Object intent : shadowOf(app).getBroadcastIntents().toArray()) {
			if (action.equals(((Intent) intent).getAction())) {
				return (Intent) intent;
			}
		}
		return null;
	}

	@Test
	public void notificationSentToTheAccountReachesTheApp() throws Exception {
		PushServer push = StubServer.start().push();
		manager = new XmppManager(app);
		manager.connect();
		String account = "";
		// Polls up to 500 times at 10 ms (about 5 s), rereading the saved account each pass;
		// account starts empty and changes only inside the loop, so the online check below sees
		// whatever was last read.
		for (int i = 0; i < 500 && broadcast(XmppManager.ACTION_SEND_DEVICE_KEY) == null; i++) {
			Thread.sleep(10);
			account = SharedUtil.getString(app, PNConstants.XMPP_SAVE_FILE_NAME, PNConstants.XMPP_DEV_NAME);
		}
		assertTrue("the app did not log in to the push server", push.online().contains(account));
		// the account is the device key the app reports (at login, to send it pushes)
		assertEquals(account, XmppSDK.getRegDeviceKey(app));
		assertEquals(account, broadcast(XmppManager.ACTION_SEND_DEVICE_KEY).getStringExtra("xmpp_device_key"));

		// The returned id is the key the server uses to track whether this message was
		// acknowledged.
		String id = push.send(account, "保单提醒", "您有一张投保单待签名", "01", "{\"policyId\":\"1001\"}");
		Intent shown = null;
		// Waits for both the broadcast and the acknowledgement; idling the main looper each pass
		// lets work the push client posted there run.
		for (int i = 0; i < 500 && (shown == null || !push.acknowledged(id)); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			shown = broadcast(XmppManager.ACTION_SHOW_NOTIFICATION);
		}
		assertNotNull("no notification reached the app", shown);
		// The whole message travels as a Serializable extra, and each field must survive
		// unchanged, including the JSON business content.
		PNMessage message = (PNMessage) shown.getSerializableExtra("xmpp_pn_message");
		assertEquals("保单提醒", message.getTitle());
		assertEquals("您有一张投保单待签名", message.getSummary());
		assertEquals("01", message.getBusinessType());
		assertEquals("{\"policyId\":\"1001\"}", message.getBusinessContent());
		assertTrue("the app did not acknowledge the notification", push.acknowledged(id));
	}
}
