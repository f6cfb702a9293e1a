/*
 * Checks that MissionListActivity, started with a totalPoints extra and a queued 6006 reply, shows
 * the points and the certification text, and that the first mission opens
 * CustomerClassifyActivity. The reply is queued before the activity is built because the 6006
 * request goes out while the activity is set up. settle runs before the assertions so that request
 * has been answered.
 */
package com.talrolix.misp.asp.ui.sell.agentmission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.newEntrance.NewEntranceResponseVO;
import com.talrolix.misp.asp.ui.sell.agentmission.collect.CustomerClassifyActivity;
import com.talrolix.misp.asp.ui.sell.palminsure.ServerReplies;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The missions list shows the agent's points and the certification level the server (6006) returns. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MissionListActivityTest {

	/**
	 * JUnit makes a new test instance for each test, so this ServerReplies, with its queued
	 * replies and request counts, never carries over between tests.
	 */
	private final ServerReplies server = new ServerReplies();

	@Before
	public void start() throws Exception {
		server.start();
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void pointsAndLevelAreShownAndTheFirstMissionCollectsCustomers() throws Exception {
		NewEntranceResponseVO reply = new NewEntranceResponseVO();
		reply.setNameListImp("3");
		reply.setNameCardSend("5");
		reply.setJoinGame("1");
		// Certification code "2" is the value expected to show as 中级认证; the three counts above are
		// set on the reply but are not checked here.
		reply.setCertificationCode("2");
		server.reply("6006", reply);

		MissionListActivity activity = Robolectric.buildActivity(MissionListActivity.class,
				new Intent().putExtra("totalPoints", "120")).setup().get();
		server.settle();

		// Exactly one 6006 request is allowed, so a second fetch during setup fails the test.
		assertEquals(1, server.count("6006"));
		assertEquals("目前积分:120", ((TextView) activity.findViewById(R.id.points)).getText().toString());
		assertEquals("中级认证", ((TextView) activity.findViewById(R.id.mission_desc)).getText().toString());
		activity.findViewById(R.id.mission1).performClick();
		assertEquals(CustomerClassifyActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
