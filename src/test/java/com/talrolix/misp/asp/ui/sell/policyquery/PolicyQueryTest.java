/*
 * Covers policy query and proposal management, logged in through AgentStandIn against StubServer.
 * A query fills the form, waits for the result list and opens a row's details. Checks on the
 * details search the joined texts from AgentStandIn.texts for label and value pairs separated by
 * the bar. Some tests put records into the server's store and then watch the screens that read
 * them. The contact-record test makes two visits to the same details screen, and the second visit
 * expects the values saved on the first.
 */
package com.talrolix.misp.asp.ui.sell.policyquery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.insurance.InsuranceInfoVO;
import com.talrolix.misp.asp.ui.sell.customers.PolicyDetailsActivity;
import com.talrolix.misp.asp.ui.sell.insure.InsureFragment;
import com.talrolix.misp.asp.ui.sell.renewal.RenewalManagementActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.Json;
import stubserver.StubServer;

/**
 * Policy query (保单查询) from the home's tile against the server stand-in: the form's conditions go to
 * the server (7006), its policies are listed and open their details (7005), where a contact record
 * (联系记录) of the policy is kept (6063) and shown again (6064), and its accounts open their entries (6099);
 * 投保管理's submitted forms open their details too.
 */
@RunWith(RobolectricTestRunner.class)
public class PolicyQueryTest {

	/**
	 * The server holds per-test records, so it is stopped after each test.
	 */
	@After
	public void stop() {
		StubServer.stop();
	}

	/** 保单查询 by a holder's name: the result screen, once it lists the holder's policies (as many as given). */
	private static Activity holdersPolicies(AgentStandIn agent, String holder, int policies) throws Exception {
		Activity form = agent.module("保单查询");
		((EditText) form.findViewById(R.id.et_holdername)).setText(holder);
		form.findViewById(R.id.btn_query).performClick();
		Activity result = AgentStandIn.next(form);
		ListView list = (ListView) result.findViewById(R.id.policysingle_list);
		AgentStandIn.until(() -> AgentStandIn.rows(list) > 0);
		assertEquals(policies, AgentStandIn.rows(list));
		return result;
	}

	/** 保单查询 by the holder's name 王芳: the result screen, once it lists her two policies. */
	private static Activity wangFangsPolicies(AgentStandIn agent) throws Exception {
		return holdersPolicies(agent, "王芳", 2);
	}

	@Test
	public void theHoldersPoliciesAreListedAndOneOpensInDetail() throws Exception {
		AgentStandIn agent = AgentStandIn.login();
		Activity result = wangFangsPolicies(agent);
		ListView list = (ListView) result.findViewById(R.id.policysingle_list);
		// Positions count header views, so the second policy is the header count plus one.
		InsuranceInfoVO second = (InsuranceInfoVO) list.getAdapter().getItem(list.getHeaderViewsCount() + 1);
		assertEquals("合众康乐终身重大疾病保险", second.getProductName());
		// its row has no 双录 badge (that is 投保管理's alone)
		View row = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
		assertEquals(View.GONE, row.findViewById(R.id.tv_doublerecord).getVisibility());
		list.performItemClick(null, list.getHeaderViewsCount() + 1, 1);
		Activity details = AgentStandIn.next(result);

		assertEquals(PolicyDetailsActivity.class, details.getClass());
		String shown = AgentStandIn.shown(details, "被保人信息");
		assertTrue(shown, shown.contains("基本信息|保单号|" + second.getPolicyCode()));
		assertTrue(shown, shown.contains("投保人信息|王芳|证件号码|110105197511203024"));
		assertTrue(shown, shown.contains("合众康乐终身重大疾病保险"));
		assertTrue(shown, shown.contains("96000.00"));
		// eight years in force, this year's premium paid: nine payments
		assertEquals(9, shown.split("缴费日期", -1).length - 1);

		// a new search on the result screen asks by its one condition (a proposal number) only, not by the holder's name too
		String other = "66" + AuthorizationManager.getUserId(agent.home) + "001";
		((EditText) result.findViewById(R.id.et_condition)).setText(other);
		result.findViewById(R.id.custom_right_text).performClick();
		AgentStandIn.until(() -> AgentStandIn.rows(list) == 1);
		assertEquals(other, ((InsuranceInfoVO) list.getAdapter().getItem(list.getHeaderViewsCount())).getSendCode());
	}

	/** Picks a row of the drop-down list the tap on a field opens. */
	private static void pick(Activity screen, int field, int row) {
		// Tapping the field opens a drop-down dialog, and the row is picked by position in its
		// list.
		screen.findViewById(field).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.drop_dialog_listview)).performItemClick(null, row, row);
	}

	@Test
	public void aPolicysContactRecordIsKeptAndShownOnItsNextVisit() throws Exception {
		AgentStandIn agent = AgentStandIn.login();
		Activity result = wangFangsPolicies(agent);
		ListView list = (ListView) result.findViewById(R.id.policysingle_list);
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		PolicyDetailsActivity details = (PolicyDetailsActivity) AgentStandIn.next(result);

		// Called as the click handler would be, with no view.
		details.record_contacts(null);
		Activity contact = AgentStandIn.next(details);
		// The confirm is pressed only after the form has loaded and its progress dialog has
		// closed.
		AgentStandIn.until(() -> !ProgressDialogUtil.isShowing());
		contact.findViewById(R.id.bt_confirm).performClick();
		// Confirming the empty form is refused with a toast and starts nothing.
		assertEquals("客户联系情况不能为空！", ShadowToast.getTextOfLatestToast());
		// Row 0 of the first list and row 1 of the second are the values the second visit later
		// reads back.
		pick(contact, R.id.tv_relationcase, 0);
		pick(contact, R.id.tv_paymentcase, 1);
		((EditText) contact.findViewById(R.id.et_input)).setText("客户月底前缴费");
		contact.findViewById(R.id.bt_confirm).performClick();
		Activity renewal = AgentStandIn.next(contact);
		assertEquals(RenewalManagementActivity.class, renewal.getClass());
		// the renewal list tells how the holder (王芳, whose premium is due) was reached
		String due = AgentStandIn.shown(renewal, "已联系");
		assertTrue(due, due.contains("王芳") && due.contains("已联系") && due.contains("未联系"));

		// The second visit loads the kept record again (6064).
		details.record_contacts(null);
		Activity again = AgentStandIn.next(details);
		TextView reached = (TextView) again.findViewById(R.id.tv_relationcase);
		AgentStandIn.until(() -> "已联系".equals(reached.getText().toString()));
		assertEquals("考虑中", ((TextView) again.findViewById(R.id.tv_paymentcase)).getText().toString());
		assertEquals("客户月底前缴费", ((EditText) again.findViewById(R.id.et_input)).getText().toString());
		again.findViewById(R.id.bt_confirm).performClick();
		// The unchanged form is refused, and the store still holds one record, so the second
		// confirm saved nothing.
		assertEquals("您未修改任何信息，请确认！", ShadowToast.getTextOfLatestToast());
		assertEquals(1, agent.server.store.all("contactRecords").size());
	}

	@Test
	public void aWholeLifePolicysDividendAccountOpensItsEntries() throws Exception {
		AgentStandIn agent = AgentStandIn.login();
		Activity result = wangFangsPolicies(agent);
		ListView list = (ListView) result.findViewById(R.id.policysingle_list);
		// The second policy is the whole-life one.
		list.performItemClick(null, list.getHeaderViewsCount() + 1, 1);
		PolicyDetailsActivity details = (PolicyDetailsActivity) AgentStandIn.next(result);
		// its 红利 account (the 创富 account its whole-life product pays into); no 生存金 nor 万能
		TextView dividend = (TextView) details.findViewById(R.id.hl_account);
		// The accounts appear only after their reply, so the amount is read once the layout is
		// visible.
		AgentStandIn.until(() -> details.findViewById(R.id.detail_account_layout).getVisibility() == android.view.View.VISIBLE);
		assertTrue(dividend.getText().toString(), dividend.getText().toString().matches("\\d+\\.\\d{2}"));
		// each account's name beside its amount
		assertEquals("红利账户|" + dividend.getText(), AgentStandIn.texts((View) dividend.getParent()));
		assertEquals("生存金账户|", AgentStandIn.texts((View) details.findViewById(R.id.live_money).getParent()));
		assertEquals("万能账户|", AgentStandIn.texts((View) details.findViewById(R.id.wl_money).getParent()));
		dividend.performClick();
		Activity accounts = AgentStandIn.next(details);
		ListView subs = (ListView) accounts.findViewById(R.id.sonaccountinfo_list);
		// Opens the first sub-account after any header views.
		subs.performItemClick(null, subs.getHeaderViewsCount(), 0);
		// the 入账 tab is there before the entries come: wait for the balance, then an 入账 row beside the tab
		String entries = AgentStandIn.shown(AgentStandIn.next(accounts), dividend.getText().toString());
		// More than two pieces means the text appears at least twice: the tab and at least one
		// entry row.
		assertTrue(entries, entries.split("入账", -1).length > 2);
	}

	/** The detail (7005) that the first row of 投保管理's tab (a radio button) opens, once it shows the text. */
	private static Activity detail(AgentStandIn agent, int tab, String text) throws Exception {
		Activity manager = agent.module("投保管理");
		manager.findViewById(tab).performClick();
		// A one-element array, because the lambda cannot assign to a local variable.
		ListView[] list = new ListView[1];
		AgentStandIn.until(() -> {
			for (android.app.Fragment shown : manager.getFragmentManager().getFragments()) {
				list[0] = shown instanceof InsureFragment && shown.isVisible() ? (ListView) shown.getView().findViewById(
						R.id.insure_fragment_listview) : list[0];
			}
			return list[0] != null && AgentStandIn.texts(list[0]).contains("赵敏");
		});
		list[0].performItemClick(null, list[0].getHeaderViewsCount(), 0);
		Activity detail = AgentStandIn.next(manager);
		AgentStandIn.shown(detail, text);
		return detail;
	}

	/**
	 * 待缴费 and 已缴费: a submitted form's row opens its detail made from the form (7005): its state, the
	 * insured's relation to the holder, its beneficiary, its premium paid once charged; underwritten, its
	 * universal (万能) product pays into the 万能 account, and 保单查询 finds the policy and opens it.
	 */
	@Test
	public void aSubmittedFormOpensItsDetailAndOnceUnderwrittenIsQueriedWithItsAccount() throws Exception {
		AgentStandIn agent = AgentStandIn.login();
		// The saved record comes back with its policyId, which the test later reads to build the
		// TB and BD numbers.
		Map<String, Object> kept = agent.server.store.save("proposals", "policyId", Json.of("proposalState", "转承保", "submitTime",
				"2026-01-05 10:00:00", "proposalVO", Json.of("agentId", 10001L, "holder", Json.of("realName", "赵敏", "certiCode",
				"110105198802021226", "mobileTel", "13912345670"), "insured", Json.of("realName", "钱小亮", "relation", "3"), "products",
				java.util.Arrays.asList(Json.of("productName", "示例万能型终身寿险", "amount", 100000.0, "periodPrem", 1200.0)), "policy",
				Json.of("prem", 1200.0)), "beneVOList", java.util.Arrays.asList(Json.of("realName", "赵小敏", "relationId", "2", "beneRate", "100"))));
		String pending = AgentStandIn.texts(detail(agent, R.id.pending_pay, "示例万能型终身寿险").getWindow().getDecorView());
		// the form's holder is the insured's parent (3): the insured is the holder's child
		assertTrue(pending, pending.contains("投保单号|TB" + kept.get("policyId") + "|保单状态|待缴费") && pending.contains("赵小敏|子女|100%")
				&& pending.contains("钱小亮|与投保人关系|子女")
				&& !pending.contains("|保单号|") && !pending.contains("缴费日期"));
		// Adding a paid time moves the form under the paid tab, with the time's day and the
		// premium shown.
		kept.put("paidTime", "2026-01-05 10:20:00");
		String paid = AgentStandIn.texts(detail(agent, R.id.payed, "缴费日期").getWindow().getDecorView());
		assertTrue(paid, paid.contains("保单状态|已缴费") && paid.contains("缴费日期|2026-01-05|缴费金额|1200.0"));
		// With the images entry added, the form shows under the insured tab as a policy.
		kept.put("images", Json.of("898", "1"));
		Activity policy = detail(agent, R.id.insured, "保单号");
		AgentStandIn.until(() -> policy.findViewById(R.id.detail_account_layout).getVisibility() == View.VISIBLE);
		// The universal product leaves the dividend amount empty and shows the universal account
		// at 0.00.
		assertEquals("", ((TextView) policy.findViewById(R.id.hl_account)).getText().toString());
		assertEquals("0.00", ((TextView) policy.findViewById(R.id.wl_money)).getText().toString());

		// The underwritten form is now found by the holder's name as one policy.
		Activity result = holdersPolicies(agent, "赵敏", 1);
		ListView list = (ListView) result.findViewById(R.id.policysingle_list);
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		String queried = AgentStandIn.shown(AgentStandIn.next(result), "被保人信息");
		// The queried details show the policy number as BD plus the policyId, followed by the
		// proposal number as TB plus the policyId.
		assertTrue(queried, queried.contains("保单号|BD" + kept.get("policyId") + "|投保单号|TB" + kept.get("policyId")));
	}
}
