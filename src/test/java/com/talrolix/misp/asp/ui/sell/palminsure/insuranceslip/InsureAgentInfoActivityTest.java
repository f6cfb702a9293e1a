/*
 * Checks the agent page of a proposal against canned server replies keyed by service code. start()
 * registers what the page loads (6072) and what its save returns (6073). Each test opens the page,
 * waits for the load with settle(), then clicks save and settles again. The test then reads the
 * sent request, the toast and the next started activity. The order is fixed: replies are
 * registered before the activity is built, and every click is followed by settle() before anything
 * is asserted.
 */
package com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.insure.PalmCoveredAgentVO;
import com.talrolix.misp.asp.pub.vo.insure.PcAgentRequestVO;
import com.talrolix.misp.asp.pub.vo.insure.PcAgentResponseVO;
import com.talrolix.misp.asp.pub.vo.insure.PcCustomerResponseVO;
import com.talrolix.misp.asp.ui.sell.palminsure.ServerReplies;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The agent page of a proposal: filled in, saved to the server, and refused when a field is empty. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InsureAgentInfoActivityTest {

	/**
	 * Shared by start(), open() and the tests: replies are registered per service code, and
	 * requests are read back with last() and count().
	 */
	private final ServerReplies server = new ServerReplies();

	@Before
	public void start() throws Exception {
		server.start();
		// The 6072 reply gives proposal 88 and an empty agent code, so the page opens with that
		// field blank. The name and isCommon "N" are given only here, so a save that carries them
		// proves the loaded values were kept.
		PcAgentResponseVO saved = new PcAgentResponseVO();
		saved.setPolicyId(88L);
		saved.setIsCommon("N");
		PalmCoveredAgentVO agent = new PalmCoveredAgentVO();
		agent.setAgentCode("");
		agent.setRealName("李明");
		saved.setAgentVO(agent);
		server.reply("6072", saved);
		PcCustomerResponseVO next = new PcCustomerResponseVO();
		next.setPolicyId(88L);
		server.reply("6073", next);
	}

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * POLICYID is put as the String "88", not a long; settle() lets the 6072 reply reach the page
	 * before the caller touches its fields.
	 */
	private InsureAgentInfoActivity open() throws Exception {
		InsureAgentInfoActivity activity = Robolectric.buildActivity(InsureAgentInfoActivity.class,
				new Intent().putExtra("POLICYID", "88")).setup().get();
		server.settle();
		return activity;
	}

	@Test
	public void filledAgentPageIsSentWithItsAgentAndLeadsToTheHolderPage() throws Exception {
		InsureAgentInfoActivity activity = open();
		((EditText) activity.findViewById(R.id.agentcode).findViewById(R.id.value)).setText("8600123");

		activity.findViewById(R.id.bt_singlebutton).performClick();
		server.settle();

		// The request mixes both sources: the code typed on screen, and the name and isCommon that
		// appeared only in the 6072 reply.
		PcAgentRequestVO sent = server.last("6073", PcAgentRequestVO.class);
		assertEquals(Long.valueOf(88L), sent.getPolicyId());
		assertEquals("8600123", sent.getAgentVO().getAgentCode());
		assertEquals("李明", sent.getAgentVO().getRealName());
		assertEquals("N", sent.getIsCommon());
		assertEquals(InsureHoderInfoActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void emptyAgentCodeIsRefusedWithTheScreensMessage() throws Exception {
		InsureAgentInfoActivity activity = open();

		// Nothing is typed, so the agent code stays as the empty value the load gave, and the
		// click must stop before any 6073 request.
		activity.findViewById(R.id.bt_singlebutton).performClick();
		server.settle();

		assertEquals(0, server.count("6073"));
		assertEquals("请您正确录入红色字体标记的内容", ShadowToast.getTextOfLatestToast());
	}
}
