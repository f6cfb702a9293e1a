/*
 * Drives the EAdd tab of the agent home through its tiles against the stub server, seeding the
 * server's store and checking what the screens then show. Before each test an agent logs in and
 * the EAdd tab is opened; tile() finds a grid entry by module name, clicks it and builds the
 * activity its intent names. Screens that scan are fed a result through scan(), which skips any
 * non-scanner requests queued ahead. Dialog text is read through dialogText(), which never returns
 * null, so it can be polled inside until(). Each test leaves the server running until the @After
 * stops it.
 */
package com.talrolix.misp.asp.ui.eadd;

import static com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn.until;
import static com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.constants.ModuleConfig;
import com.talrolix.misp.asp.ui.HomeActivity;
import com.talrolix.misp.asp.ui.eadd.AddmembermanageActivity;
import com.talrolix.misp.asp.ui.eadd.facetalk.AlreadyFaceTalkFragment;
import com.talrolix.misp.asp.ui.eadd.facetalk.EaddFaceTalkActivity;
import com.talrolix.misp.asp.ui.eadd.facetalk.EaddFaceTalkDetailsActivity;
import com.talrolix.misp.asp.ui.eadd.facetalk.WaitFaceTalkFragment;
import com.talrolix.misp.asp.ui.eadd.facetalkauthorization.AuthorizationRecordActivity;
import com.talrolix.misp.asp.ui.eadd.facetalkauthorization.FaceTalkAuthorizationActivity;
import com.talrolix.misp.asp.ui.sell.customers.CustomerInfoActivity;
import com.talrolix.misp.asp.ui.sell.customers.CustomersAddAcitivty;
import com.talrolix.misp.asp.ui.sell.customers.SortModel;
import com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn;
import com.talrolix.misp.asp.widget.qrscan.CommonQrScanActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;

import stubserver.Json;
import stubserver.StubServer;
import stubserver.Users;

/**
 * The EAdd tab's jobs against the server stand-in (stubs/server), logged in as its agent: the
 * interviews waiting (the students the agent referred), one scanned and held, then listed as held
 * with its record; a recruit's stage (增员中, 已入职) and entry steps on its customer page; a new
 * recruit's birthday picked from a date dialog; an interview authorisation granted, listed and cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class EAddJobsTest {

	/**
	 * The home whose EAdd grid tile() clicks; each test gets a fresh one from login.
	 */
	private HomeActivity home;

	@Before
	public void login() throws Exception {
		home = AgentStandIn.login().home;
		// Selecting the EAdd tab fills the grid that tile() reads.
		home.findViewById(R.id.e_add).performClick();
	}

	@After
	public void stopServer() {
		StubServer.stop();
	}

	/** Taps a tile of the EAdd grid and opens the screen it starts. */
	private <T extends Activity> T tile(String name, Class<T> type) throws Exception {
		// Runs work posted to the main thread, so the grid adapter holds its modules before it is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) home.findViewById(R.id.e_add_gridview);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Tiles are matched by module name, not position, so the order of modules does not
			// matter.
			if (name.equals(((ModuleConfig) grid.getAdapter().getItem(i)).moduleName)) {
				grid.getAdapter().getView(i, null, grid).performClick();
				// The click may start its screen only after a server check, so the test waits for
				// the intent before consuming it.
				until(() -> shadowOf(home).peekNextStartedActivity() != null);
				return open(shadowOf(home).getNextStartedActivity(), type);
			}
		}
		// Reached only when no tile of that name exists.
		throw new AssertionError("no tile " + name);
	}

	private static <T extends Activity> T open(Intent intent, Class<T> type) {
		// Fails if the intent targets another screen; otherwise the target activity is built from
		// that same intent.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
		for (Fragment f : activity.getFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				// The first fragment of that type is returned, in the order the manager lists
				// them.
				return type.cast(f);
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	/** The scanner started from the screen hands back a code. */
	private static void scan(Activity activity, String code) throws Exception {
		// Started-for-result intents queue in order. Any that do not target the scanner are
		// discarded until the scanner's is at the front.
		until(() -> {
			ShadowActivity.IntentForResult next = shadowOf(activity).peekNextStartedActivityForResult();
			if (next != null && !CommonQrScanActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
				shadowOf(activity).getNextStartedActivityForResult();
			}
			return next != null && CommonQrScanActivity.class.getName().equals(next.intent.getComponent().getClassName());
		});
		Intent scanner = shadowOf(activity).getNextStartedActivityForResult().intent;
		// The scan is delivered as a result with request code 607 and the code in the SCAN_RESULT
		// extra, as the scanner would return it.
		shadowOf(activity).receiveResult(scanner, 607, new Intent().putExtra("SCAN_RESULT", code));
	}

	private static String dialogText() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		TextView content = dialog == null ? null : (TextView) dialog.findViewById(R.id.dialog_content);
		// Yields an empty string when there is no dialog or no content view, so contains() checks
		// in until() never hit null.
		return content == null ? "" : content.getText().toString();
	}

	@Test
	public void interviewsWaitingAreScannedHeldAndListed() throws Exception {
		// two students registered with this agent's ID number as their referrer's (StudentAnswers 7055)
		StubServer server = StubServer.get();
		// Both recruits carry the same recommendCertiCode, so both are listed as waiting for this
		// agent.
		server.store.save("recruits", "recruitId", Json.of("studentId", 30001L, "certiCode", "110101199503071227", "gradeId",
				"02", "recommendCertiCode", "440304199001011233"));
		server.store.save("recruits", "recruitId", Json.of("studentId", server.users.add(Users.STUDENT, "13900002222",
				"Study1234", "孙立").id, "certiCode", "110101199208153312", "recommendCertiCode", "440304199001011233"));
		// With CAMERA granted, the scan button starts the scanner directly.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		EaddFaceTalkActivity talks = tile("面谈管理", EaddFaceTalkActivity.class);
		ListView waiting = (ListView) fragment(talks, WaitFaceTalkFragment.class).getView().findViewById(R.id.wait_face_talk_list);
		until(() -> rows(waiting) == 2);
		assertEquals(2, rows(waiting));

		// A code of no student waiting for this agent
		talks.findViewById(R.id.richscan).performClick();
		// A certiCode of no stored recruit, which the screen answers with a dialog, not the
		// details screen.
		scan(talks, "110101190001010000");
		until(() -> dialogText().contains("没有待您面谈"));
		assertEquals("该学员没有待您面谈的记录", dialogText());

		talks.findViewById(R.id.richscan).performClick();
		// The first seeded recruit's certiCode, which opens its details.
		scan(talks, "110101199503071227");
		// the screens started are kept in order: the scanner's come first
		until(() -> {
			Intent next = shadowOf(talks).peekNextStartedActivity();
			if (next != null && CommonQrScanActivity.class.getName().equals(next.getComponent().getClassName())) {
				shadowOf(talks).getNextStartedActivity();
			}
			return next != null && !CommonQrScanActivity.class.getName().equals(next.getComponent().getClassName());
		});
		// The queue now holds the details screen at its front, so it can be consumed and built.
		EaddFaceTalkDetailsActivity details = open(shadowOf(talks).getNextStartedActivity(), EaddFaceTalkDetailsActivity.class);
		assertTrue(AgentStandIn.texts(details.findViewById(R.id.ll_student_info)).contains("王五|手机号|13800000000"));
		// the referrer's pass is signed first (下一步); a rejection is sent at once
		details.findViewById(R.id.face_talk_unpass).performClick();
		// The rejection is chosen before next_step, so it is sent at once and answered with a
		// dialog.
		details.findViewById(R.id.next_step).performClick();
		until(() -> dialogText().contains("提交成功"));
		assertEquals("面谈结果提交成功", dialogText());

		// Reopening the tile reloads both lists from the server: one interview left waiting, one
		// held.
		EaddFaceTalkActivity again = tile("面谈管理", EaddFaceTalkActivity.class);
		ListView left = (ListView) fragment(again, WaitFaceTalkFragment.class).getView().findViewById(R.id.wait_face_talk_list);
		until(() -> rows(left) == 1);
		assertEquals(1, rows(left));
		again.findViewById(R.id.already_face_talk).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The held-interviews fragment reuses the waiting list's view id.
		ListView held = (ListView) fragment(again, AlreadyFaceTalkFragment.class).getView().findViewById(R.id.wait_face_talk_list);
		until(() -> rows(held) == 1);
		assertEquals(1, rows(held));
		// The click position adds the header count to reach the first data row.
		shadowOf(held).performItemClick(held.getHeaderViewsCount());
		EaddFaceTalkDetailsActivity record = open(shadowOf(again).getNextStartedActivity(), EaddFaceTalkDetailsActivity.class);
		String shown = AgentStandIn.shown(record, "【淘汰】");
		assertTrue(shown, shown.contains("王五|手机号|13800000000") && shown.contains("客户经理|推荐人|张三")
				&& shown.contains("【淘汰】淘汰"));
	}

	/** A customer of the agent's, labelled as a recruit (增员对象), with the ID number the customer registered under, if any. */
	private static void customer(String name, String certiCode, String label) {
		// The gender comes from the 17th character of the certiCode: odd gives "M", even gives
		// "F". For "110101199503071227" that character is '2', so "F", which the page shows as 女士.
		// A code shorter than 17 characters throws.
		StubServer.get().store.save("customers", "customerId", Json.of("realName", name, "gender", (certiCode.charAt(16) - '0')
				% 2 == 1 ? "M" : "F", "certiType", "1", "certiCode", certiCode, "labels", Arrays.asList(label),
				"dataVersion", "1"));
	}

	/** 增员对象管理 → a customer → 增员信息: the entry steps of the customer's record as a student. */
	private CustomerInfoActivity recruitInfo(AddmembermanageActivity recruits, String name) throws Exception {
		// Every row whose name matches is clicked, and then only the first screen started is
		// opened.
		ListView list = (ListView) recruits.findViewById(R.id.eadd_customer_list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) instanceof SortModel && name.equals(((SortModel) list.getAdapter().getItem(i)).getRealName())) {
				shadowOf(list).performItemClick(i);
			}
		}
		CustomerInfoActivity info = open(shadowOf(recruits).getNextStartedActivity(), CustomerInfoActivity.class);
		// Switching to the recruit tab posts work, so the looper is idled before the page is read.
		info.findViewById(R.id.tabs_addmemberInfo).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return info;
	}

	@Test
	public void aRecruitsEntryStepsShowOnItsCustomerPage() throws Exception {
		// 王五 registered as a student (7055), 李雷 too and joined (entry approved, 7075); 孙立 did not register
		StubServer server = StubServer.get();
		// Only the first recruit carries a registration date, and only the second an entry
		// application status of "1". The third customer has no recruit record at all.
		server.store.save("recruits", "recruitId", Json.of("studentId", 30001L, "certiCode", "110101199503071227",
				"gradeId", "02", "registDate", "2026-11-20", "recommendCertiCode", "440304199001011233"));
		server.store.save("recruits", "recruitId", Json.of("studentId", server.users.add(Users.STUDENT, "13900003333",
				"Study1234", "李雷").id, "certiCode", "110101199407214411", "enterApplyStatus", "1"));
		customer("王五", "110101199503071227", "033");
		customer("孙立", "110101199208153312", "033");
		customer("李雷", "110101199407214411", "033");
		AddmembermanageActivity recruits = tile("增员对象管理", AddmembermanageActivity.class);
		ListView list = (ListView) recruits.findViewById(R.id.eadd_customer_list);
		// Before any filter, all three labelled customers are listed.
		until(() -> rows(list) == 3);
		assertEquals(3, rows(list));

		// a recruit not registered has no steps
		CustomerInfoActivity other = recruitInfo(recruits, "孙立");
		View none = other.findViewById(R.id.addmemberinfofm_nodata);
		// A customer with no recruit record shows the empty view and no steps.
		until(() -> none.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, none.getVisibility());

		// 增员中: the registered student, with all the steps of entry
		recruits.findViewById(R.id.addmemberin).performClick();
		// The 增员中 filter leaves only the registered recruit without an application.
		until(() -> rows(list) == 1);
		CustomerInfoActivity registered = recruitInfo(recruits, "王五");
		String shown = AgentStandIn.shown(registered, "上岗申请");
		assertTrue(shown, shown.contains("女士") && shown.contains("学员注册|2026-11-20") && shown.contains("创说会|未参加")
				&& shown.contains("面谈|未面谈") && shown.contains("上岗申请|未提交"));

		// 已入职: the student who joined
		recruits.findViewById(R.id.alreadywork).performClick();
		// The 已入职 filter leaves the recruit whose entry application was made.
		until(() -> AgentStandIn.texts(list).contains("李雷"));
		assertTrue(AgentStandIn.texts(list), rows(list) == 1 && AgentStandIn.texts(list).contains("李雷"));
		// its application, approved, still reads as made
		String joined = AgentStandIn.shown(recruitInfo(recruits, "李雷"), "上岗申请");
		assertTrue(joined, joined.contains("上岗申请|已提交"));
	}

	@Test
	public void aRecruitsBirthdayIsPickedFromTheDateAlone() throws Exception {
		AddmembermanageActivity recruits = tile("增员对象管理", AddmembermanageActivity.class);
		recruits.findViewById(R.id.planaddmember).performClick();
		// This button starts the add form for a result, so its intent is read from the for-result
		// queue.
		recruits.findViewById(R.id.bt_singlebutton).performClick();
		CustomersAddAcitivty form = open(shadowOf(recruits).getNextStartedActivityForResult().intent, CustomersAddAcitivty.class);
		form.findViewById(R.id.birthday).findViewById(R.id.layout).performClick();
		// the date dialog: the date only, no other button
		Dialog dates = ShadowDialog.getLatestDialog();
		assertTrue(dates.isShowing());
		// The extra time button is hidden in this dialog.
		assertEquals(View.GONE, dates.findViewById(R.id.other_time1).getVisibility());
		// closed with the back key: no date is picked
		dates.onBackPressed();
		// Closing with the back key leaves the birthday value empty.
		assertEquals("", ((TextView) form.findViewById(R.id.birthday).findViewById(R.id.value)).getText().toString());
	}

	@Test
	public void anInterviewAuthorisationIsGrantedAndListed() throws Exception {
		AuthorizationRecordActivity records = tile("面谈授权", AuthorizationRecordActivity.class);
		View grant = records.findViewById(R.id.bt_authorization);
		// The grant button appears only after the screen's asynchronous check answers.
		until(() -> grant.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, grant.getVisibility());
		grant.performClick();
		FaceTalkAuthorizationActivity form = open(shadowOf(records).getNextStartedActivity(), FaceTalkAuthorizationActivity.class);

		// A code of nobody known
		((EditText) form.findViewById(R.id.et_author_code)).setText("8600000");
		// Five days after today, so the grant has not begun when it is cancelled below.
		String start = LocalDate.now().plusDays(5).toString();
		((TextView) form.findViewById(R.id.et_author_starttime)).setText(start);
		// The click handler is called directly with a null view.
		form.authorization(null);
		// String.valueOf turns a missing toast into "null", so the poll never hits null.
		until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("不存在"));
		assertEquals("被授权人不存在，请核对工号", ShadowToast.getTextOfLatestToast());

		((EditText) form.findViewById(R.id.et_author_code)).setText("8600777");
		form.authorization(null);
		until(() -> dialogText().contains("王五"));
		// A known code brings a confirmation dialog before anything is granted; confirming
		// finishes the form.
		assertEquals("确定授权给王五吗？", dialogText());
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_confirm).performClick();
		until(form::isFinishing);
		assertTrue(form.isFinishing());

		AuthorizationRecordActivity listed = tile("面谈授权", AuthorizationRecordActivity.class);
		ListView list = (ListView) listed.findViewById(R.id.authorization_list);
		// The reopened record list loads the one grant just made.
		until(() -> rows(list) == 1);
		assertEquals(1, rows(list));

		// cancelled before it begins, the grant ends at its start and offers no more cancelling
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.rel_cancel).getVisibility());
		row.findViewById(R.id.bt_cancel).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_confirm).performClick();
		// Cancelled before it begins, the grant's end time becomes its start date.
		until(() -> AgentStandIn.texts(list).contains("结束时间 " + start));
		View ended = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("结束时间 " + start, ((TextView) ended.findViewById(R.id.end_time)).getText().toString());
		assertEquals(View.GONE, ended.findViewById(R.id.rel_cancel).getVisibility());
		// The cancel button sits inside rel_cancel, so hiding that layout hides the button.
		assertEquals(ended.findViewById(R.id.rel_cancel), ended.findViewById(R.id.bt_cancel).getParent());
	}
}
