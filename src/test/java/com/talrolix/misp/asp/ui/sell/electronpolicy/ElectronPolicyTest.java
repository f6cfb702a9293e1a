/*
 * Runs the electronic-policy screens end to end, from a logged-in agent against the stub server. A
 * holder's name and ID look up that holder's policies. A row's paper-policy button leads through a
 * confirmation dialog to the print application, and its plan button leads through a dialog to a
 * sharing invitation. The server answers asynchronously, so every step waits with
 * AgentStandIn.until on the list, a field or the reply rather than for a fixed time. The server's
 * store is read at the end to check what was kept, and the server is stopped after each test.
 */
package com.talrolix.misp.asp.ui.sell.electronpolicy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.printPolicy.PrintPolicyResponseVO;
import com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stubserver.StubServer;

/**
 * Electronic policies (电子保单积分计划), from the home's tile against the server stand-in: a holder's
 * policies are looked up (7043), and a first print is applied for with the code the stand-in hands
 * out (7046, 7044), or the holder is invited to the points plan (7051).
 */
@RunWith(RobolectricTestRunner.class)
public class ElectronPolicyTest {

	@After
	public void stop() {
		StubServer.stop();
	}

	/** What the list's first row says of its print. */
	private static String printed(ListView list) {
		// ListView adapter positions count header views, so the first data row is at
		// getHeaderViewsCount(); the row view is built fresh from the adapter, and the method
		// returns null when that row has no print label.
		TextView print = (TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.tv_isprint);
		return print == null ? null : print.getText().toString();
	}

	@Test
	public void aHoldersFirstPrintIsAppliedForWithTheSmsCode() throws Exception {
		AgentStandIn agent = AgentStandIn.login();
		Activity query = agent.module("电子保单\n积分计划");
		((EditText) query.findViewById(R.id.et_holder_name)).setText("王芳");
		((EditText) query.findViewById(R.id.et_id_nomber)).setText("110105197511203025");
		query.findViewById(R.id.rel_query).performClick();
		// This ID differs from the one accepted below only in its last character, and the screen
		// refuses it with the red-field toast before anything is shown.
		assertEquals("请您正确录入红色字体标记的内容", ShadowToast.getTextOfLatestToast());
		((EditText) query.findViewById(R.id.et_id_nomber)).setText("110105197511203024");
		query.findViewById(R.id.rel_query).performClick();
		ListView list = (ListView) query.findViewById(R.id.lv_electron_policy_list);
		AgentStandIn.until(() -> AgentStandIn.rows(list) > 0);
		// Two policies come back for this holder; only the first row is used from here on.
		assertEquals(2, AgentStandIn.rows(list));
		assertEquals("未打印", printed(list));
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		row.findViewById(R.id.tv_paper_policy).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		// The confirmation shows the holder's mobile number masked before the print application
		// opens.
		assertTrue(((TextView) ask.findViewById(R.id.dialog_content)).getText().toString().contains("138****0002"));
		ask.findViewById(R.id.dialog_confirm).performClick();

		Activity apply = AgentStandIn.next(query);
		((CheckBox) apply.findViewById(R.id.isaffirm)).setChecked(true);
		apply.findViewById(R.id.print_apply_button).performClick();
		// Ticking the affirmation box alone is not enough: with no code entered, the application
		// is refused by toast.
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		apply.findViewById(R.id.tv_get_code).performClick();
		EditText code = (EditText) apply.findViewById(R.id.ed_verification_code);
		AgentStandIn.until(() -> code.getText().length() == 6);
		apply.findViewById(R.id.print_apply_button).performClick();
		Activity result = AgentStandIn.next(apply);
		// The result screen is started with result "1" as an intent extra after the application.
		assertEquals("1", result.getIntent().getStringExtra("result"));

		query.findViewById(R.id.rel_query).performClick();
		// Waiting for rows alone could pass on the rows from the earlier query, so the wait also
		// needs the label to read 已打印.
		AgentStandIn.until(() -> AgentStandIn.rows(list) > 0 && "已打印".equals(printed(list)));
		assertEquals("已打印", printed(list));
		assertEquals(1, agent.server.store.all("paperPolicies").size());
	}

	/** How the screen's last reply greets the holder. */
	private static String greeted(Field reply, Activity screen) {
		try {
			// Reads the screen's private responseVO through a field the caller has made
			// accessible. An access failure is rethrown as an AssertionError, so the lambdas
			// passed to until need not handle a checked exception.
			return ((PrintPolicyResponseVO) reply.get(screen)).getGender();
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void aHolderIsInvitedToThePointsPlanAndTheListStays() throws Exception {
		AgentStandIn agent = AgentStandIn.login();
		Activity query = agent.module("电子保单\n积分计划");
		((EditText) query.findViewById(R.id.et_holder_name)).setText("王芳");
		((EditText) query.findViewById(R.id.et_id_nomber)).setText("110105197511203024");
		query.findViewById(R.id.rel_query).performClick();
		ListView list = (ListView) query.findViewById(R.id.lv_electron_policy_list);
		AgentStandIn.until(() -> AgentStandIn.rows(list) > 0);
		assertEquals(2, AgentStandIn.rows(list));
		TextView invite = (TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.tv_integral_plan);
		invite.performClick();
		// Cancelling the dialog leaves the invitation panel hidden; the panel appears only on the
		// confirm path below.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
		assertEquals(View.GONE, query.findViewById(R.id.share_invitation).getVisibility());
		invite.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		assertEquals(View.VISIBLE, query.findViewById(R.id.share_invitation).getVisibility());
		// the reply names the holder for the invitation's greeting, and the list stays
		Field reply = ElectronPolicyActivity.class.getDeclaredField("responseVO");
		// The reply is a private field of the activity, so it is read by reflection.
		reply.setAccessible(true);
		// The reply arrives asynchronously, so the test waits until it names the holder's title.
		AgentStandIn.until(() -> "女士".equals(greeted(reply, query)));
		assertEquals("女士", greeted(reply, query));
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(2, AgentStandIn.rows(list));
		// The confirmed invitation keeps one share record; the cancelled one kept none.
		assertEquals(1, agent.server.store.all("ePolicyShares").size());

		// looked up again, the invited policy is no longer offered for a print or an invitation
		query.findViewById(R.id.rel_query).performClick();
		AgentStandIn.until(() -> AgentStandIn.rows(list) > 0);
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		// After the invitation, both buttons of the invited policy carry the same colour, compared
		// as the int that getCurrentTextColor returns.
		assertEquals(0xff999999, ((TextView) row.findViewById(R.id.tv_integral_plan)).getCurrentTextColor());
		assertEquals(0xff999999, ((TextView) row.findViewById(R.id.tv_paper_policy)).getCurrentTextColor());
	}
}
