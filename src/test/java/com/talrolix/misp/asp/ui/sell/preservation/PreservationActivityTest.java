/*
 * Drives PreservationActivity under Robolectric against a local ServerReplies stub whose 6053
 * reply carries a single canPs flag. The setup stores the granted module list, the user id and the
 * password through AuthorizationManager before the stub starts, so every activity built in open
 * finds a logged-in agent. open queues the reply, builds the activity and waits for that one 6053
 * call. One test checks which menu rows the granted modules reveal and that a click starts the web
 * form with the service and agent ids in its URL. The other checks that a refused flag stops the
 * click with a toast.
 */
package com.talrolix.misp.asp.ui.sell.preservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.ui.sell.claims.UploadReplies;
import com.talrolix.misp.asp.ui.sell.palminsure.ServerReplies;
import com.talrolix.misp.asp.widget.CommonWebviewActivity;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The after-sale (保全) menu: granted items show, and an item opens its web form only when the server allows it (6053). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PreservationActivityTest {

	/**
	 * JUnit builds a new test instance for each test, so every test gets its own stub, with its
	 * own queued replies and call counts.
	 */
	private final ServerReplies server = new ServerReplies();

	@Before
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// This module list decides which menu rows appear; the first test expects loan and
		// termination to be visible and repayment to be hidden with exactly this list.
		AuthorizationManager.setShowModule(context, "28,35,37");
		// This id is the agentId that the termination URL must carry (agentId=10086).
		AuthorizationManager.saveUserIdAndIsAuto(context, "10086", false);
		AuthorizationManager.savePassWord(context, "token");
		server.start();
	}

	@After
	public void stop() {
		server.stop();
	}

	private PreservationActivity open(boolean canPs) throws Exception {
		MapResponseVO reply = new MapResponseVO();
		reply.put("canPs", canPs);
		// Queued before the activity is built, because the activity asks 6053 as it comes up and
		// would otherwise find no reply waiting.
		server.reply("6053", reply);
		PreservationActivity activity = Robolectric.buildActivity(PreservationActivity.class).create().start().visible().get();
		// Waits until the stub has seen exactly one 6053 call, so any click after open acts on a
		// known canPs value.
		UploadReplies.await(server, "6053", 1);
		return activity;
	}

	@Test
	public void grantedItemOpensItsApplicationPage() throws Exception {
		PreservationActivity activity = open(true);
		// One call in total: the permission is fetched once while the screen opens.
		assertEquals(1, server.count("6053"));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_loan).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_termination).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.tv_repayment).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.preservation_alert).getVisibility());

		activity.findViewById(R.id.tv_termination).performClick();
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(CommonWebviewActivity.class.getName(), web.getComponent().getClassName());
		String url = web.getStringExtra(CommonWebviewActivity.WebUrl);
		// The URL is passed as the failure message, so a failed match prints the whole address.
		assertTrue(url, url.contains("serviceId=201,202") && url.contains("agentId=10086"));
	}

	@Test
	public void refusedAgentIsToldToRegisterAPhone() throws Exception {
		PreservationActivity activity = open(false);
		activity.findViewById(R.id.tv_loan).performClick();
		// A refusal starts no activity at all: the web form is never launched.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("您在核心中未登记有效电话，请先补充", ShadowToast.getTextOfLatestToast());
	}
}
