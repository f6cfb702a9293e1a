/*
 * Covers the customer service module. It checks which entries the granted module codes leave
 * visible. Through AgentStandIn and the StubServer store, it also runs the payment query,
 * underwriting progress with its problem items, failed transfers with their retry and download,
 * return visits, and coupons handed out by typed entry or from the customer picker. Policy and
 * proposal codes are built from a prefix ("88" or "66"), the logged-in user's id and a three-digit
 * serial, so they address the rows of whichever agent logged in. Screens are reached with next,
 * and asynchronous loads are awaited with until before any assertion.
 */
package com.talrolix.misp.asp.ui.service;

import static com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn.next;
import static com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn.rows;
import static com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn.shown;
import static com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn.texts;
import static com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.ui.home.EntryInformationActivity;
import com.talrolix.misp.asp.ui.home.SendRecordActivity;
import com.talrolix.misp.asp.ui.sell.customers.SortModel;
import com.talrolix.misp.asp.ui.sell.palminsure.ProposalCusActivity;
import com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn;
import com.talrolix.misp.asp.ui.sell.problem.NewProblemTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;

import stubserver.Json;
import stubserver.StubServer;

/**
 * Customer service (服务) shows the entries the login granted; from the home's tile against the
 * server stand-in, its payment query (5064), underwriting progress (5058, 5059) with a proposal's
 * problem items (5067, 5068), failed transfers (5071, 5072) and return visits (5062) show the
 * policies of the stand-in's book; its coupons (5017) are handed to customers, typed in or picked
 * from the agent's (5018), and show in the records (5033, 5029, 5028).
 */
@RunWith(RobolectricTestRunner.class)
public class CustmerServiceActivityTest {

	/**
	 * The module grant is reset after every test so that a later test does not start with the
	 * codes set in grantedEntriesOnly.
	 */
	@After
	public void stop() {
		StubServer.stop();
		AuthorizationManager.setShowModule(RuntimeEnvironment.getApplication(), "");
	}

	@Test
	public void grantedEntriesOnly() {
		// Two codes are granted and exactly two entries stay visible; the other three are GONE.
		AuthorizationManager.setShowModule(RuntimeEnvironment.getApplication(), "07,09");
		CustmerServiceActivity activity = Robolectric.buildActivity(CustmerServiceActivity.class).create().start().get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.policy_payment_search).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.insure_state).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.problem_manager).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.callbak_result).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.coupon).getVisibility());
	}

	@Test
	public void aPolicysPaymentsAndItsProposalsProgressAreShown() throws Exception {
		AgentStandIn agent = AgentStandIn.login();
		String id = String.valueOf(AuthorizationManager.getUserId(agent.home));
		CustmerServiceActivity service = (CustmerServiceActivity) agent.module("服务");

		service.findViewById(R.id.policy_payment_search).performClick();
		((EditText) service.findViewById(R.id.policycode_pay)).setText("88" + id + "009");
		// The click handler is called directly with a null view, so it must not depend on its view
		// argument.
		service.onClickPolcyPrem(null);
		// Serial 009 has no policy: the payment screen still opens and reports the miss as a
		// toast.
		next(service);
		until(() -> "未查询到该保单".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("未查询到该保单", ShadowToast.getTextOfLatestToast());

		((EditText) service.findViewById(R.id.policycode_pay)).setText("88" + id + "001");
		service.onClickPolcyPrem(null);
		Activity payment = next(service);
		TextView holder = (TextView) payment.findViewById(R.id.insured_name);
		until(() -> "李明".equals(holder.getText().toString()));
		assertEquals("李明", holder.getText().toString());
		// The bank account is masked down to its last four digits.
		assertEquals("******1000", ((TextView) payment.findViewById(R.id.bank_account)).getText().toString());
		assertEquals(View.VISIBLE, ((LinearLayout) payment.findViewById(R.id.policy_prem_list)).getVisibility());

		((EditText) service.findViewById(R.id.accept_policycode_edit)).setText("66" + id + "002");
		service.clickAccept(null);
		Activity progress = next(service);
		TextView state = (TextView) progress.findViewById(R.id.state_name_detail);
		until(() -> state.getText().length() > 0);
		assertEquals("已承保", state.getText().toString());
		assertEquals("王芳", ((TextView) progress.findViewById(R.id.detail_holder_name)).getText().toString());
		assertTrue(shown(progress, "合众福满堂年金保险").contains("合众福满堂年金保险"));
		// its last entry: the day it was sent (the policy's start, five years before this year's premium due in 20 days)
		String entered = LocalDate.now().plusDays(20).minusYears(5).toString();
		// LocalDate.toString gives yyyy-MM-dd, the same form the detail screen shows next to its
		// label.
		String detail = shown(progress, entered);
		assertTrue(detail, detail.contains("最近录入时间|" + entered));

		// 承保进度: the proposals sent from a day on (the screen's yyyyMMdd); none from tomorrow
		service.findViewById(R.id.accept_search).performClick();
		AcceptProgressActivity accept = (AcceptProgressActivity) next(service);
		TextView from = (TextView) accept.findViewById(R.id.start_date);
		// Tomorrow is later than any proposal's sending day, so the query must find none and only
		// toast.
		from.setText(LocalDate.now().plusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE));
		accept.clickOk(null);
		until(() -> "该时间段内没有投保单".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("该时间段内没有投保单", ShadowToast.getTextOfLatestToast());
		from.setText(LocalDate.now().minusYears(7).format(DateTimeFormatter.BASIC_ISO_DATE));
		accept.clickOk(null);
		// next(accept) is the result list opened from the progress query screen, not from the
		// service screen.
		ListView sent = (ListView) next(accept).findViewById(R.id.product_list);
		until(() -> rows(sent) > 0);
		// the book's first three policies started within seven years, the fourth eight years ago
		assertEquals(3, rows(sent));
		assertTrue(texts(sent), texts(sent).contains("66" + id + "001"));

		// 传输失败: the premiums still to pay whose transfer failed (one from a closed account under 其他); a row's buttons show once it is opened
		service.onClickProblem(null);
		TransferFailedQuestionActivity failed = (TransferFailedQuestionActivity) next(service);
		String transfers = shown(failed, "王芳");
		assertTrue(transfers, transfers.contains("￥12000.0") && !transfers.contains("陈刚"));
		ListView failures = (ListView) failed.findViewById(R.id.problem_list);
		// getView(0, null, ...) inflates a fresh row rather than the one on screen, and the clicks
		// below act on this row's own views.
		View row = failures.getAdapter().getView(0, null, failures);
		Button again = (Button) row.findViewById(R.id.continueTransfer);
		// The retry button sits inside handle_bts, so it stays hidden until the row is opened with
		// item_down.
		assertEquals(row.findViewById(R.id.handle_bts), again.getParent());
		assertEquals(View.GONE, row.findViewById(R.id.handle_bts).getVisibility());
		row.findViewById(R.id.item_down).performClick();
		assertEquals(View.VISIBLE, row.findViewById(R.id.handle_bts).getVisibility());
		View details = row.findViewById(R.id.content_layout);
		assertEquals(View.VISIBLE, details.getVisibility());
		assertTrue(texts(details), texts(details).contains("失败原因|余额不足|开户银行|中国建设银行|银行账号|6222****1001"));
		assertEquals("继续转账", again.getText().toString());
		again.performClick();
		// The retried failure leaves the list; until waits for the reload to come back empty
		// before the toast is read.
		until(() -> rows(failures) == 0);
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		// The store's first transfer-failure reply names the retried policy, serial 002.
		assertEquals("88" + id + "002", agent.server.store.all("transferFailureReplies").get(0).get("noticeCode"));
		// 其他: no further draw from 陈刚's closed account, its notice to download
		failed.onclickOther(null);
		View other = failures.getAdapter().getView(0, null, failures);
		other.findViewById(R.id.item_down).performClick();
		assertTrue(texts(other), texts(other).contains("失败原因|账户已销户"));
		assertEquals(View.VISIBLE, other.findViewById(R.id.download_problem_file).getVisibility());
		other.findViewById(R.id.download_problem_file).performClick();
		assertEquals("正在下载,请稍候...", ShadowToast.getTextOfLatestToast());
		// The download is named after the policy code plus ".pdf", and its text is checked for the
		// notice title, the holder and the reason.
		String notice = NewProblemTest.downloaded("88" + id + "003.pdf");
		assertTrue(notice, notice.contains("续期转账失败通知书") && notice.contains("陈刚") && notice.contains("账户已销户"));

		// 回访: the visits of the agent's proposals
		service.findViewById(R.id.app_callback_search).performClick();
		// shown waits for the last proposal's holder, then the first proposal's row is checked
		// with its own holder.
		String visits = shown(next(service), "投保人：陈刚");
		assertTrue(visits, visits.contains("66" + id + "001|投保人：李明"));
	}

	@Test
	public void aProposalsOpenProblemItemIsListedAndShownFromItsState() throws Exception {
		AgentStandIn agent = AgentStandIn.login();
		String id = String.valueOf(AuthorizationManager.getUserId(agent.home));
		CustmerServiceActivity service = (CustmerServiceActivity) agent.module("服务");
		((EditText) service.findViewById(R.id.accept_policycode_edit)).setText("66" + id + "001");
		service.clickAccept(null);
		AcceptProgressDetailActivity progress = (AcceptProgressDetailActivity) next(service);
		// The label reads "有 >>" when the proposal has open problem items and "无" when it has
		// none.
		TextView trouble = (TextView) progress.findViewById(R.id.have_policy_trouble);
		until(() -> trouble.getText().length() > 0);
		assertEquals("有 >>", trouble.getText().toString());
		trouble.performClick();
		Activity list = next(progress);
		ListView items = (ListView) list.findViewById(R.id.problem_policy_list);
		until(() -> rows(items) > 0);
		assertEquals(1, rows(items));
		assertTrue(texts(items), texts(items).contains("核保问题件") && texts(items).contains("李明"));
		items.performItemClick(null, items.getHeaderViewsCount(), 0);
		String detail = shown(next(list), "请说明被保险人近两年的体检情况");
		// Dates are relative to today: the item was sent two days ago and is due in eight days.
		assertTrue(detail, detail.contains("问题类别|核保问题件|下发时间|" + LocalDate.now().minusDays(2) + "|处理状态|待回复|截止时间|"
				+ LocalDate.now().plusDays(8)));
		assertTrue(detail, detail.contains("问题说明|请说明被保险人近两年的体检情况|是否需回销|否"));

		// the book's third proposal has none
		((EditText) progress.findViewById(R.id.accept_policy_code)).setText("66" + id + "003");
		// clickSearch queries again in place, so the same label view is updated rather than a new
		// screen being opened.
		progress.clickSearch(null);
		until(() -> "无".equals(trouble.getText().toString()));
		assertEquals("无", trouble.getText().toString());
	}

	@Test
	public void aCouponIsHandedToACustomerPickedFromTheAgentsCustomers() throws Exception {
		AgentStandIn agent = AgentStandIn.login();
		for (String[] customer : new String[][] { { "安琪", "13900000011" }, { "赵雷", "13900000012" } }) {
			// Two customers with label "039" are saved before the module opens, and the picker
			// below lists exactly two rows.
			agent.server.store.save("customers", "customerId", Json.of("realName", customer[0], "mobileTel", customer[1], "labels",
					Arrays.asList("039"), "dataVersion", "1"));
		}
		CustmerServiceActivity service = (CustmerServiceActivity) agent.module("服务");
		service.findViewById(R.id.coupon).performClick();
		CouponsActivity coupons = (CouponsActivity) next(service);
		ListView vouchers = (ListView) coupons.findViewById(R.id.vouchers);
		until(() -> rows(vouchers) > 0);
		// Selecting the first voucher row chooses the coupon to hand out before a customer is
		// picked.
		vouchers.performItemClick(null, vouchers.getHeaderViewsCount(), 0);
		coupons.findViewById(R.id.my_customer_layout).performClick();
		ProposalCusActivity picker = (ProposalCusActivity) next(coupons);
		ListView customers = (ListView) picker.findViewById(R.id.listview);
		until(() -> rows(customers) == 2);
		assertEquals(2, rows(customers));
		// The second customer sits one position after the header views.
		int second = customers.getHeaderViewsCount() + 1;
		assertEquals("赵雷", ((SortModel) customers.getAdapter().getItem(second)).getRealName());
		customers.performItemClick(null, second, second);
		// Separately built activities do not pass results to each other, so the picker's result
		// code and intent are delivered to the coupons screen by hand. Without this, no message
		// would start.
		shadowOf(coupons).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		until(() -> shadowOf(coupons).peekNextStartedActivity() != null);
		Intent message = shadowOf(coupons).getNextStartedActivity();
		// The SMS goes to the picked customer's mobile and greets them by name.
		assertEquals("smsto:13900000012", message.getDataString());
		assertTrue(message.getStringExtra("sms_body"), message.getStringExtra("sms_body").startsWith("赵雷您好"));
	}

	@Test
	public void aCouponHandedToACustomerLeavesTheAgentsAndShowsInTheSentRecords() throws Exception {
		AgentStandIn agent = AgentStandIn.login();
		CustmerServiceActivity service = (CustmerServiceActivity) agent.module("服务");
		service.findViewById(R.id.coupon).performClick();
		CouponsActivity coupons = (CouponsActivity) next(service);
		ListView vouchers = (ListView) coupons.findViewById(R.id.vouchers);
		until(() -> rows(vouchers) > 0);
		assertEquals(2, rows(vouchers));
		// Before any handout the gift coupon has 3 left and 0 given.
		assertTrue(texts(vouchers), texts(vouchers).contains("还剩3张|合众意外伤害赠险|已赠送0张"));
		// the 优惠券 and 代金券 tabs' rows read their counts in the same words
		coupons.clickDiscount(null);
		// These tabs split the counts into separate fields, hence the extra separators around the
		// numbers.
		assertTrue(texts(vouchers), texts(vouchers).contains("保费九五折卡|还剩|2|张|已赠送|0|张"));
		coupons.clickVouchers(null);
		assertTrue(texts(vouchers), texts(vouchers).contains("百元保费抵用券|还剩|1|张|已赠送|0|张"));
		coupons.clickGiving(null);
		vouchers.performItemClick(null, vouchers.getHeaderViewsCount(), 0);
		coupons.findViewById(R.id.entry_information).performClick();
		EntryInformationActivity entry = (EntryInformationActivity) next(coupons);
		((EditText) entry.findViewById(R.id.entry_information_name)).setText("赵小雨");
		((EditText) entry.findViewById(R.id.entry_information_mobile)).setText("1381111000");
		entry.findViewById(R.id.entry_information_sure).performClick();
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		((EditText) entry.findViewById(R.id.entry_information_mobile)).setText("13811110009");
		entry.findViewById(R.id.entry_information_sure).performClick();
		shadowOf(coupons).receiveResult(entry.getIntent(), shadowOf(entry).getResultCode(), shadowOf(entry).getResultIntent());
		until(() -> shadowOf(coupons).peekNextStartedActivity() != null);
		Intent message = shadowOf(coupons).getNextStartedActivity();
		assertEquals("smsto:13811110009", message.getDataString());
		assertTrue(message.getStringExtra("sms_body"), message.getStringExtra("sms_body").contains("合众意外伤害赠险"));

		// Reopening the module reloads the counts: 3 left minus the one handed out leaves 2, and
		// given goes from 0 to 1.
		service.findViewById(R.id.coupon).performClick();
		ListView after = (ListView) next(service).findViewById(R.id.vouchers);
		until(() -> texts(after).contains("已赠送1张"));
		assertTrue(texts(after), texts(after).contains("还剩2张|合众意外伤害赠险|已赠送1张"));

		// the records: the purchases, then those handed out not yet activated
		coupons.findViewById(R.id.custom_right_view).performClick();
		Activity bought = next(coupons);
		ListView orders = (ListView) bought.findViewById(R.id.records_list);
		until(() -> rows(orders) > 0);
		assertEquals(2, rows(orders));
		assertTrue(texts(orders), texts(orders).contains("合众交通意外赠险  购买2张|金额￥16.00  " + LocalDate.now().minusDays(8)));
		// Purchase days are relative: eight and twenty days before today.
		assertTrue(texts(orders), texts(orders).contains("合众意外伤害赠险  购买3张|金额￥30.00  " + LocalDate.now().minusDays(20)));
		// the records' tabs: none activated yet (the customers activate them), the one handed out not
		bought.findViewById(R.id.custom_right_view).performClick();
		SendRecordActivity records = (SendRecordActivity) next(bought);
		TextView none = (TextView) records.findViewById(R.id.record_alert);
		// With nothing activated, the alert shows in place of the list.
		records.findViewById(R.id.record_activated).performClick();
		until(() -> none.getVisibility() == View.VISIBLE);
		assertEquals("暂无赠送记录", none.getText().toString());
		records.findViewById(R.id.record_unactivated).performClick();
		ListView handedOut = (ListView) records.findViewById(R.id.records_list_un);
		// Waiting for both a row and the hidden alert avoids reading the tab halfway through its
		// switch.
		until(() -> rows(handedOut) > 0 && none.getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, handedOut.getVisibility());
		assertEquals(1, rows(handedOut));
		// The recipient's mobile is masked in its middle four digits.
		assertTrue(texts(handedOut), texts(handedOut).contains("赵小雨|138****0009"));
	}
}
