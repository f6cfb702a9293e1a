/*
 * Checks the proposal preview's submit button with Robolectric against ServerReplies. Each test
 * queues a reply for service 6091, opens the preview for policy 88, taps submit and waits for the
 * exchange to finish. It then reads what the screen did. A reply with no code set leads on to the
 * rule-check screen with the same policy id, while a reply with code 201 keeps the user on the
 * preview and shows the server's message as a toast.
 */
package com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.ui.sell.palminsure.ServerReplies;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The filled proposal's preview: submitting it sends it to the server, whose rule check comes next. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InsurePreviewInsureActivityTest {

	/**
	 * One ServerReplies per test instance, started before and stopped after each test, so queued
	 * replies and recorded requests never carry over between tests.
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

	/**
	 * The shared path of both tests. The reply is queued before the click that sends 6091.
	 * settle() lets the request and its reply complete before anything is read. The request is
	 * then checked to carry the POLICYID extra as policyId.
	 */
	private InsurePreviewInsureActivity submit(MapResponseVO reply) throws Exception {
		server.reply("6091", reply);
		InsurePreviewInsureActivity activity = Robolectric.buildActivity(InsurePreviewInsureActivity.class,
				new Intent().putExtra("POLICYID", "88")).setup().get();
		activity.findViewById(R.id.bt_singlebutton).performClick();
		server.settle();
		assertEquals("88", server.last("6091", MapRequestVO.class).get("policyId"));
		return activity;
	}

	@Test
	public void submittedProposalGoesOnToTheRuleCheck() throws Exception {
		InsurePreviewInsureActivity activity = submit(new MapResponseVO());

		// getNextStartedActivity removes the intent it returns; it gives null when nothing was
		// started, which the refusal test relies on.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(InsureRuleCheckActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("88", next.getStringExtra("POLICYID"));
	}

	@Test
	public void refusedSubmissionShowsTheServersMessage() throws Exception {
		MapResponseVO refused = new MapResponseVO();
		refused.setCode("201");
		refused.setMessage("投保单未通过校验");
		InsurePreviewInsureActivity activity = submit(refused);

		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("投保单未通过校验", ShadowToast.getTextOfLatestToast());
	}
}
