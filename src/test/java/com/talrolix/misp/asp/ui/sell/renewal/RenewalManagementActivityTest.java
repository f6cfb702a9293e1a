/*
 * Exercises renewal management through AgentStandIn, which logs in and opens modules from the home
 * screen, with the StubServer store holding the data. One test follows the first policy due into
 * its detail screen. It then fills the notice form, is refused while required fields are blank,
 * picks a type, confirms the mail prompt and reads the saved notice back from the store. The other
 * test recreates the screen and counts the visible children of its content frame to show that only
 * one tab's list is displayed.
 */
package com.talrolix.misp.asp.ui.sell.renewal;

import static com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn.next;
import static com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn.rows;
import static com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn.shown;
import static com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.renewal.RenewalInfoVo;
import com.talrolix.misp.asp.ui.sell.customers.PolicyDetailsActivity;
import com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/**
 * Renewal management (续期管理) against the server stand-in: a policy awaiting payment (6043) opens
 * in detail (7005), and a notice (通知书) goes to its holder's email (7129, 7130).
 */
@RunWith(RobolectricTestRunner.class)
public class RenewalManagementActivityTest {

	/**
	 * StubServer is stopped through a static call, so it is shut down after each test whichever
	 * test used it.
	 */
	@After
	public void stop() {
		StubServer.stop();
	}

	@Test
	public void aPendingPolicyOpensInDetailAndItsHolderGetsANotice() throws Exception {
		AgentStandIn agent = AgentStandIn.login();
		Activity renewal = agent.module("续期管理");
		ListView due = (ListView) renewal.findViewById(R.id.lv_generation);
		// The list fills asynchronously; until polls until rows appear before the count is
		// checked.
		until(() -> rows(due) > 0);
		assertEquals(2, rows(due));
		// Header views take the first positions, so getHeaderViewsCount() is the position of the
		// first data row, both for reading it and for clicking it.
		RenewalInfoVo first = (RenewalInfoVo) due.getAdapter().getItem(due.getHeaderViewsCount());
		due.performItemClick(null, due.getHeaderViewsCount(), 0);
		Activity details = next(renewal);
		assertEquals(PolicyDetailsActivity.class, details.getClass());
		String shown = shown(details, "被保人信息");
		// The shown text is joined with "|", so this checks that the holder's name sits between
		// its label and the ID-number label.
		assertTrue(shown, shown.contains("投保人信息|" + first.getHolderName() + "|证件号码"));
		assertTrue(shown, shown.contains(first.getProductName()));
		assertEquals(View.VISIBLE, details.findViewById(R.id.policy_datails_confirm).getVisibility());

		renewal.findViewById(R.id.custom_right_text).performClick();
		Activity notice = next(renewal);
		assertEquals(InformBookActivity.class, notice.getClass());
		((EditText) notice.findViewById(R.id.policy_code)).setText(first.getPolicyCode());
		notice.findViewById(R.id.bt_send).performClick();
		// Only the policy code is filled, so the send is refused with a toast; the year and the
		// notice type are still required.
		assertEquals("请完成红色字体标记的内容", ShadowToast.getTextOfLatestToast());
		((TextView) notice.findViewById(R.id.payabledate)).setText("2026");
		notice.findViewById(R.id.infoimbook_type).performClick();
		ListView types = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.drop_dialog_listview);
		// Position 1 of the drop-down list is the type that the store later records as noticeType
		// "06".
		types.performItemClick(null, 1, 1);
		notice.findViewById(R.id.bt_send).performClick();
		until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content) != null);
		Dialog ask = ShadowDialog.getLatestDialog();
		// The prompt builds the address from the holder's mobile number followed by
		// "@example.com", so the expected text is assembled from the same row's fields.
		assertEquals("客户" + first.getHolderName() + "的保单" + first.getPolicyCode() + "续期缴费通知书即将发送至客户邮箱"
				+ first.getHolderCeller() + "@example.com,是否继续", ((TextView) ask.findViewById(R.id.dialog_content)).getText().toString());
		ask.findViewById(R.id.dialog_confirm).performClick();
		until(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		// Exactly one notice is stored, which shows the refused first send saved nothing.
		List<Map<String, Object>> sent = agent.server.store.all("renewalNotices");
		assertEquals(1, sent.size());
		assertEquals("06", sent.get(0).get("noticeType"));
		assertEquals("2026", sent.get(0).get("year"));
	}

	@Test
	public void aTurnedScreenShowsOneTabsListNotTwo() throws Exception {
		AgentStandIn.login();
		ActivityController<RenewalManagementActivity> screen = Robolectric.buildActivity(RenewalManagementActivity.class).setup();
		ListView due = (ListView) screen.get().findViewById(R.id.lv_generation);
		until(() -> rows(due) > 0);

		// recreate runs the lifecycle of a configuration change, so fragments restored into the
		// frame sit alongside whatever the new instance adds.
		screen.recreate();
		ViewGroup content = (ViewGroup) screen.get().findViewById(R.id.fl_content);
		assertEquals(1, visible(content));
		screen.get().findViewById(R.id.tab_already_pay).performClick();
		// Fragment transactions commit later on the main thread; executing them now makes the tab
		// switch visible to the count.
		screen.get().getFragmentManager().executePendingTransactions();
		assertEquals(1, visible(content));
	}

	/**
	 * Counts only direct children whose visibility is VISIBLE. GONE and INVISIBLE children are
	 * skipped, nested views are not looked at, and an empty frame gives 0.
	 */
	private static int visible(ViewGroup content) {
		int shown = 0;
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildAt(i).getVisibility() == View.VISIBLE) {
				shown++;
			}
		}
		return shown;
	}
}
