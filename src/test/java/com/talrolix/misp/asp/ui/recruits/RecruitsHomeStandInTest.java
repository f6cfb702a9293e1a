/*
 * Robolectric tests that drive the student home of the app against a stub server, which each test
 * starts and which is stopped after it. A test may first save records into the server's store,
 * then log a student in through StandIn.home and click the home grid's tiles by position. From the
 * intent each click starts, it builds the next screen, then checks the dialogs, toasts and texts
 * the screens show. The store is the only state shared between the steps, so saving into it
 * mid-test changes what the next screen loads. The grid positions used are fixed: 0 interviews, 1
 * training, 2 data input, 3 deposit, 4 entry application and 5 information change.
 */
package com.talrolix.misp.asp.ui.recruits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.graphics.drawable.BitmapDrawable;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.constants.ModuleConfig;
import com.talrolix.misp.asp.ui.HomeActivity;
import com.talrolix.misp.asp.ui.eadd.facetalk.EaddFaceTalkActivity;
import com.talrolix.misp.asp.ui.eadd.facetalk.EaddFaceTalkDetailsActivity;
import com.talrolix.misp.asp.ui.eadd.facetalk.FaceTalkSignatureActivity;
import com.talrolix.misp.asp.ui.eadd.facetalk.WaitFaceTalkFragment;
import com.talrolix.misp.asp.ui.loading.LoginActivity;
import com.talrolix.misp.asp.ui.recruits.applyjoin.ApplyjoinActivity;
import com.talrolix.misp.asp.ui.recruits.applyjoin.ApplyjoinExamineActivity;
import com.talrolix.misp.asp.ui.estudy.KnowledgeDetailActivity;
import com.talrolix.misp.asp.ui.estudy.KnowledgeListActivity;
import com.talrolix.misp.asp.ui.recruits.datainput.DataInputActivity;
import com.talrolix.misp.asp.ui.recruits.datainput.DataPhotoActivity;
import com.talrolix.misp.asp.ui.recruits.datainput.ExperienceDataUpActivity;
import com.talrolix.misp.asp.ui.recruits.datainput.HealthInputActivity;
import com.talrolix.misp.asp.ui.recruits.facetalk.FaceTalkDetailsActivity;
import com.talrolix.misp.asp.ui.recruits.facetalk.FaceTalkSetRefererActivity;
import com.talrolix.misp.asp.ui.recruits.infochange.MyInfoChangeActivity;
import com.talrolix.misp.asp.ui.recruits.infochange.referrer.SetRefererActivity;
import com.talrolix.misp.asp.ui.recruits.learn.RecruitsLearnActivity;
import com.talrolix.misp.asp.ui.recruits.learn.RecruitsProgressActivity;
import com.talrolix.misp.asp.ui.recruits.login.RegistRecruitsActivity;
import com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip.InsureHoderSignActivityTest;
import com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn;
import com.talrolix.misp.asp.widget.qrscan.CommonQrBitmapUtil;
import com.talrolix.misp.asp.widget.qrscan.CommonQrScanActivity;
import com.talrolix.misp.asp.ui.recruits.paydeposit.DepositPayOnline;
import com.talrolix.misp.asp.ui.recruits.paydeposit.PayDepositInfoActivity;
import com.talrolix.misp.asp.ui.recruits.paydeposit.PayDepositResultActivity;
import com.talrolix.misp.asp.ui.recruits.paydeposit.RecruitsAddBankActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import stubserver.Json;
import stubserver.StubServer;

/**
 * The student home against the backend stand-in (stubs/server): the student of its users file logs
 * in and runs the modules that ask the server first: the interview referrer is named (面谈管理) and
 * shown, the deposit is paid (押金缴费), the information goes through the health notice and the
 * photos to submit (资料录入), the study time is kept by student (培训管理), the entry application
 * (入司申请) shows the steps kept and the approval; an approved student's home shows the agent code
 * and initial password instead of the modules; a new student is interviewed by the referrer.
 */
@RunWith(RobolectricTestRunner.class)
public class RecruitsHomeStandInTest {

	/**
	 * Runs after every test, even a failing one, so the next test's StandIn.start begins with a
	 * new server and store and no saved record carries over.
	 */
	@After
	public void stopServer() {
		StubServer.stop();
	}

	/**
	 * The registration draft is saved before any referrer is named, and the interview tile still
	 * works afterwards; the QR code shown holds the registered student's ID number, not the
	 * referrer number typed in.
	 */
	@Test
	public void aDraftOfTheInformationBeforeAReferrerKeepsTheRegistrationForTheInterview() throws Exception {
		// The server must be running before StandIn.home, because the login goes to it.
		StandIn.start();
		RecruitsHomeActivity home = StandIn.home("13800000000", "Study1234");
		// Tile positions in this grid: 0 interviews, 2 data input, 3 deposit, 4 entry application,
		// 5 information change.
		GridView grid = (GridView) home.findViewById(R.id.e_inour_gridview);
		// 资料录入 (7078): the basic information page first, then the histories kept as a draft (7080)
		grid.getAdapter().getView(2, null, grid).performClick();
		// The tile starts DataInputActivity even though no referrer is set; the test checks the
		// class before building the screen from that intent.
		Intent input = StandIn.started(home);
		assertEquals(DataInputActivity.class.getName(), input.getComponent().getClassName());
		DataInputActivity basic = Robolectric.buildActivity(DataInputActivity.class, input).setup().get();
		// Called directly with a null view in place of a click; the experience screen is then
		// built from the intent the basic page started.
		basic.nextStep(null);
		ExperienceDataUpActivity experience = Robolectric.buildActivity(ExperienceDataUpActivity.class, StandIn.started(basic))
				.setup().get();
		// StandIn.toast runs the action and returns the toast it raised; the toast confirms the
		// draft was kept.
		assertEquals("保存成功", StandIn.toast(() -> experience.temPorary(null)));

		// the referrer named (7066); 面谈管理 → 面谈二维码: the QR code of the ID number registered (7056)
		grid.getAdapter().getView(0, null, grid).performClick();
		// With no referrer yet, tile 0 leads to FaceTalkSetRefererActivity.
		FaceTalkSetRefererActivity set = Robolectric.buildActivity(FaceTalkSetRefererActivity.class, StandIn.started(home)).setup().get();
		((EditText) set.findViewById(R.id.setreferee_code)).setText("440304199001011233");
		// The first dialog is the confirmation that names the referrer; its text is checked in the
		// next test, not here.
		StandIn.dialog(() -> set.findViewById(R.id.setreferer_submit).performClick());
		// Confirming that dialog sends the referrer and returns the text of the success dialog
		// that follows.
		assertEquals("推荐人设置成功", StandIn.dialog(StandIn::confirm));
		// Dismisses the success dialog, which closes the set-referrer screen.
		StandIn.confirm();
		// The same tile, clicked again once a referrer is set, now leads to the interview details
		// screen.
		grid.getAdapter().getView(0, null, grid).performClick();
		FaceTalkDetailsActivity talk = Robolectric.buildActivity(FaceTalkDetailsActivity.class, StandIn.started(home)).setup().get();
		talk.findViewById(R.id.face_talk_code).performClick();
		// Runs the main looper so the QR bitmap is in the ImageView before its drawable is read.
		ShadowLooper.idleMainLooper();
		ImageView qr = (ImageView) talk.findViewById(R.id.iv_face_talk_code);
		// The decoded text is the student's own ID number (the one the interviews rows use), not
		// the referrer's number typed above.
		assertEquals("110101199003071233", CommonQrBitmapUtil.decodeQRCode(((BitmapDrawable) qr.getDrawable()).getBitmap()));
	}

	/**
	 * Shows a refused and an accepted referrer, then the change screen moving through the pending,
	 * failed and passed interview states.
	 */
	@Test
	public void theInterviewReferrerIsSetAndShown() throws Exception {
		// The server is kept so its store can be rewritten between screens.
		StubServer server = StandIn.start();
		// Tile 0 must open the set-referrer screen here, so the logged-in student has no referrer
		// yet.
		RecruitsHomeActivity home = StandIn.home("13800000000", "Study1234");
		GridView grid = (GridView) home.findViewById(R.id.e_inour_gridview);
		grid.getAdapter().getView(0, null, grid).performClick();
		// The intent is kept and checked before the screen is built from it.
		Intent next = StandIn.started(home);
		assertEquals("0", next.getStringExtra("flag")); // no referrer named yet
		FaceTalkSetRefererActivity set = Robolectric.buildActivity(FaceTalkSetRefererActivity.class, next).setup().get();
		EditText code = (EditText) set.findViewById(R.id.setreferee_code);
		code.setText("11010519491231002X");
		// The refusal arrives as a dialog, and the screen stays open for a second number.
		assertEquals("推荐人不存在或无推荐资格，请核对推荐人证件号",
				StandIn.dialog(() -> set.findViewById(R.id.setreferer_submit).performClick()));
		code.setText("440304199001011233");
		// An accepted number first brings a dialog that names the referrer and asks whether to go
		// on.
		assertEquals("您指定的推荐人为张三，是否继续？", StandIn.dialog(() -> set.findViewById(R.id.setreferer_submit).performClick()));
		assertEquals("推荐人设置成功", StandIn.dialog(StandIn::confirm));
		StandIn.confirm();
		// The screen finishes only after the success dialog is confirmed.
		assertTrue(set.isFinishing());

		// 个人信息修改's 推荐人设置 (7065): the referrer named waits for the referrer's interview of the student
		grid.getAdapter().getView(5, null, grid).performClick();
		// Tile 5 opens the information-change list, whose first row leads to the referrer
		// settings.
		MyInfoChangeActivity changes = Robolectric.buildActivity(MyInfoChangeActivity.class, StandIn.started(home)).setup().get();
		// The text expected while the named referrer's interview is still open; it is used again
		// after the referrer is renamed.
		String pending = "您的推荐人信息正在确认中，暂时不能修改。";
		// StandIn.texts gathers the texts under the view given, here the whole window.
		assertTrue(StandIn.texts(referrerScreen(changes).getWindow().getDecorView()).contains(pending));
		// the interview failed (7070): the referrer is named again, by ID number only, and waits again
		server.store.save("interviews", "id", Json.of("agentId", 10001, "certiCode", "110101199003071233", "interviewResult", "2"));
		// With the interview failed, the screen offers the referrer form again.
		SetRefererActivity again = referrerScreen(changes);
		// The marketing-service field stays hidden, so only the ID number is asked for.
		assertEquals(View.GONE, again.findViewById(R.id.rel_marketing_service).getVisibility());
		((EditText) again.findViewById(R.id.setreferee_code)).setText("440304199001011233");
		// The naming dialog is dismissed without its text being checked.
		StandIn.dialog(() -> again.findViewById(R.id.setreferer_submit).performClick());
		assertEquals("推荐人设置成功", StandIn.dialog(StandIn::confirm));
		// After the referrer is named again, the pending text returns.
		assertTrue(StandIn.texts(referrerScreen(changes).getWindow().getDecorView()).contains(pending));
		// the interview passed: the referrer is shown
		server.store.save("interviews", "id", Json.of("agentId", 10001, "certiCode", "110101199003071233", "interviewResult", "1"));
		List<String> texts = StandIn.texts(referrerScreen(changes).getWindow().getDecorView());
		// The texts list is the failure message, so a failure shows everything the screen held.
		assertTrue(texts.toString(), texts.contains("张三") && texts.contains("440304199001011233") && texts.contains("总公司第一营销服务部"));
	}

	/** 个人信息修改's 推荐人设置 opened, once 7065's answer has placed its part. */
	private static SetRefererActivity referrerScreen(MyInfoChangeActivity changes) throws Exception {
		// Row 0 of the change list is the referrer setting.
		ListView rows = (ListView) changes.findViewById(R.id.myinfochange_listview);
		rows.getAdapter().getView(0, null, rows).performClick();
		// The screen is built from the intent the change list just started, so each call shows a
		// fresh screen.
		SetRefererActivity screen = Robolectric.buildActivity(SetRefererActivity.class, StandIn.started(changes)).setup().get();
		ViewGroup part = (ViewGroup) screen.findViewById(R.id.setreferer_fl);
		// Waits for the answer to add its part to setreferer_fl; until it arrives, the container
		// has no children to read.
		StandIn.until(() -> part.getChildCount() > 0);
		return screen;
	}

	/**
	 * The deposit is paid through a newly added bank account; a wrong SMS code is refused first,
	 * and afterwards both the deposit tile and the entry application show the deposit as done.
	 */
	@Test
	public void theDepositIsPaidThroughAnAddedBankAccount() throws Exception {
		StandIn.start();
		RecruitsHomeActivity home = StandIn.home("13800000000", "Study1234");
		GridView grid = (GridView) home.findViewById(R.id.e_inour_gridview);
		grid.getAdapter().getView(3, null, grid).performClick();
		PayDepositInfoActivity info = Robolectric.buildActivity(PayDepositInfoActivity.class, StandIn.started(home)).setup().get();
		List<String> shown = StandIn.texts(info.getWindow().getDecorView());
		// The name and the 500.00 amount come from the stub's data for this student.
		assertTrue(shown.toString(), shown.contains("王五") && shown.contains("500.00"));
		// Moves on to the online payment screen.
		info.buttonClick(null);
		DepositPayOnline pay = Robolectric.buildActivity(DepositPayOnline.class, StandIn.started(info)).setup().get();

		// 添加银行账户: the bank from the list of 7054, the area, the account number
		pay.onclickAddBank(null);
		// The started intent is kept as adding because the later receiveResult to pay must name
		// this same intent.
		Intent adding = shadowOf(pay).getNextStartedActivity();
		RecruitsAddBankActivity add = Robolectric.buildActivity(RecruitsAddBankActivity.class, adding).setup().get();
		// Uses the account field's hint as the sign that the add-bank screen has finished starting
		// up before the bank dialog is opened.
		StandIn.until(() -> "请输入".equals(String.valueOf(((TextView) add.findViewById(R.id.account_no)).getHint())));
		add.onclickBankName(null);
		ListView banks = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.drop_dialog_listview);
		// The bank list holds four entries; clicking position 3 picks the bank the next line
		// checks.
		assertEquals(4, banks.getAdapter().getCount());
		banks.performItemClick(null, 3, 3);
		assertEquals("中国建设银行", ((TextView) add.findViewById(R.id.add_bank_name)).getText().toString());
		add.onclickAddress(null);
		// Answers the area picker directly with request code 101 and a result intent, so no area
		// screen has to run.
		shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), 101, new Intent().putExtra("addName", "深圳市")
				.putExtra("addAreaId", "440300"));
		((TextView) add.findViewById(R.id.account_no)).setText("6217000010001234567");
		// nextStep sets the result intent, which is then handed back to pay with the same request
		// code 101.
		add.nextStep(null);
		shadowOf(pay).receiveResult(adding, 101, shadowOf(add).getResultIntent());

		// the code (7063) comes back filled in; a wrong one is refused (7064) with the reason
		EditText code = (EditText) pay.findViewById(R.id.input_number_editext);
		pay.findViewById(R.id.confirm_send_message).performClick();
		StandIn.until(() -> code.getText().length() > 0);
		// The real code is remembered so it can be restored after the wrong-code attempt.
		String given = code.getText().toString();
		((CheckBox) pay.findViewById(R.id.checkBox)).setChecked(true);
		// A code that differs from the one sent, to get the refusal.
		code.setText("000000");
		// The checkbox has to be ticked first for the submit to reach the confirmation dialog.
		assertEquals("请您确认是否提交本次支付申请", StandIn.dialog(() -> pay.clickPayment(null)));
		StandIn.confirm();
		// A refused payment opens the result screen, which shows the server's reason.
		PayDepositResultActivity refused = Robolectric.buildActivity(PayDepositResultActivity.class, StandIn.started(pay))
				.setup().get();
		assertEquals("验证码错误，请重新获取", ((TextView) refused.findViewById(R.id.error_text)).getText().toString());
		// The same pay screen is reused with the real code, and this second submit succeeds.
		code.setText(given);
		StandIn.dialog(() -> pay.clickPayment(null));
		assertEquals("缴费成功", StandIn.dialog(StandIn::confirm));

		// paid: the deposit is not asked again, and the entry application shows the step done
		assertEquals("押金已缴纳", StandIn.toast(() -> grid.getAdapter().getView(3, null, grid).performClick()));
		grid.getAdapter().getView(4, null, grid).performClick();
		ApplyjoinActivity join = Robolectric.buildActivity(ApplyjoinActivity.class, StandIn.started(home)).setup().get();
		assertEquals("已完成", ((TextView) join.findViewById(R.id.tv_pay_deposit)).getText().toString());
		// The interview step stays not done, because only the deposit changed.
		assertEquals("未完成", ((TextView) join.findViewById(R.id.tv_manage_face)).getText().toString());
	}

	/**
	 * The entry application's four steps follow records saved straight into the store, without
	 * going through their screens.
	 */
	@Test
	public void theJoinStepsFollowTheStudentsRecords() throws Exception {
		// The records are saved before StandIn.tile logs in, so the screen reads them on its first
		// load.
		StubServer server = StandIn.start();
		// what other screens keep for this student: the ID number registered, the information
		// submitted (7089), the agent's interview passed (7070)
		server.store.save("recruits", "recruitId", Json.of("studentId", 30001, "certiCode", "11010519491231002X",
				"informationSubmitted", "Y"));
		server.store.save("interviews", "id", Json.of("agentId", 10001, "certiCode", "11010519491231002X",
				"interviewResult", "1"));
		// Tile 4, the entry application, opened for the logged-in student.
		ApplyjoinActivity join = StandIn.tile(4, ApplyjoinActivity.class);
		assertEquals("已完成", ((TextView) join.findViewById(R.id.tv_manage_face)).getText().toString());
		assertEquals("未完成", ((TextView) join.findViewById(R.id.tv_pay_deposit)).getText().toString());
		assertEquals("已完成", ((TextView) join.findViewById(R.id.tv_enter_data)).getText().toString());
		// Training is the step still open; with steps left open the send button is not clickable.
		assertEquals("未完成", ((TextView) join.findViewById(R.id.tv_training)).getText().toString());
		// not all four done: the application can not be sent yet
		assertFalse(join.findViewById(R.id.line_single_button).isClickable());
	}

	/**
	 * A refused application turns the send button into a link to past approvals, which show the
	 * time and the reason.
	 */
	@Test
	public void aRefusedApplicationShowsItsReason() throws Exception {
		// The refused state comes from the saved record alone; no application is sent in this
		// test.
		StubServer server = StandIn.start();
		// an application sent (7076) and refused by the company, as the student's record keeps it
		server.store.save("recruits", "recruitId", Json.of("studentId", 30001, "enterApplyStatus", "2", "applyStartTime",
				"2026-12-01 10:00:00", "applyFinishTime", "2026-12-03 16:30:00", "applyFailMessage", "学历证书影像不清晰"));
		ApplyjoinActivity join = StandIn.tile(4, ApplyjoinActivity.class);
		TextView button = (TextView) join.findViewById(R.id.line_single_button);
		// With status "2" the button reads as the past-approvals query, not as a send.
		assertEquals("既往审批查询", button.getText().toString());
		button.performClick();
		ApplyjoinExamineActivity examine = Robolectric.buildActivity(ApplyjoinExamineActivity.class, StandIn.started(join))
				.setup().get();
		LinearLayout rows = (LinearLayout) examine.findViewById(R.id.referer_info_layout);
		// The approval rows are added once the answer arrives, so the test waits for them.
		StandIn.until(() -> rows.getChildCount() > 0);
		List<String> shown = StandIn.texts(rows);
		// Each row's texts are compared as a set, so their order on screen does not matter.
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("2026-12-01 10:00:00", "审批不通过", "学历证书影像不清晰")));
	}

	/**
	 * The home shows its modules while the application waits, and only the hint once it is
	 * approved.
	 */
	@Test
	public void anApprovedStudentsHomeShowsTheAgentCodeAndPassword() throws Exception {
		// The returned map from the first save is kept for its recruitId.
		StubServer server = StandIn.start();
		// an application sent (7076), waiting for the company: the home's modules
		Map<String, Object> recruit = server.store.save("recruits", "recruitId", Json.of("studentId", 30001, "enterApplyStatus", "0",
				"applyStartTime", "2026-12-01 10:00:00"));
		// Status "0" means waiting: the grid is shown and the hint is hidden.
		RecruitsHomeActivity waiting = StandIn.home("13800000000", "Study1234");
		assertEquals(View.VISIBLE, waiting.findViewById(R.id.e_inour_gridview).getVisibility());
		assertEquals(View.GONE, waiting.findViewById(R.id.ein_our_home_hint).getVisibility());
		// approved by the company, with the agent code and initial password it gave, as the student's record keeps them
		server.store.save("recruits", "recruitId", Json.of("recruitId", recruit.get("recruitId"), "enterApplyStatus", "1",
				"applyFinishTime", "2026-12-03 16:30:00", "agentCode", "8601000123", "initialPassword", "Hz123456"));
		// A new login builds a new home, which loads the record updated under the same recruitId.
		RecruitsHomeActivity approved = StandIn.home("13800000000", "Study1234");
		// Once approved the grid is hidden, and the hint carries the agent code and initial
		// password from the record.
		assertEquals(View.GONE, approved.findViewById(R.id.e_inour_gridview).getVisibility());
		assertEquals("恭喜您，您的入职申请已审批通过，请使用营销员入口登录e合众，用户名：8601000123，初始密码：Hz123456。",
				((TextView) approved.findViewById(R.id.ein_our_home_hint)).getText().toString());
	}

	/**
	 * The data input pages continue from a saved draft, through the health notice and the photos,
	 * up to submission, after which the data input tile is closed.
	 */
	@Test
	public void theInformationGoesThroughTheHealthNoticeAndThePhotosToSubmit() throws Exception {
		// The draft saved here plays the part of what the experience page kept earlier.
		StubServer server = StandIn.start();
		// the basic page and the histories as 7080 kept them (a draft)
		server.store.save("recruits", "recruitId", Json.of("studentId", 30001, "basicData", Json.of("realName", "王五",
				"school", "北京大学", "educationId", "8", "educationName", "本科", "major", "金融学", "educationHistorys",
				Arrays.asList(Json.of("startDate", "2008-09-01", "endDate", "2012-07-01", "school", "北京大学", "major", "金融学")),
				"jobHistorys", Arrays.asList(Json.of("startDate", "2012-08-01", "endDate", "2026-06-30", "companyName",
						"北京某科技有限公司", "jobName", "销售")))));
		// A remembered login is used because the photo upload needs one.
		RecruitsHomeActivity home = rememberedHome("13800000000", "Study1234");
		GridView grid = (GridView) home.findViewById(R.id.e_inour_gridview);
		grid.getAdapter().getView(2, null, grid).performClick();
		DataInputActivity basic = Robolectric.buildActivity(DataInputActivity.class, StandIn.started(home)).setup().get();
		basic.nextStep(null);
		ExperienceDataUpActivity experience = Robolectric.buildActivity(ExperienceDataUpActivity.class, StandIn.started(basic))
				.setup().get();
		// Waits for the draft's school to be loaded; moving on earlier would leave the page
		// without it.
		StandIn.until(() -> ((TextView) experience.findViewById(R.id.graduated_university)).length() > 0);
		experience.nextStep(null);

		// 健康告知 (7081): a question left unanswered is asked for; the answers are kept (7082)
		HealthInputActivity health = Robolectric.buildActivity(HealthInputActivity.class, StandIn.started(experience)).setup().get();
		// The health questions are added as children of views_ll once they have loaded.
		LinearLayout items = (LinearLayout) health.findViewById(R.id.views_ll);
		// Four children are expected before any answer is clicked.
		StandIn.until(() -> items.getChildCount() == 4);
		// Rows 1 and 2 are answered and row 3 is left open; the toast numbers the open question 3,
		// the same as its child index.
		items.getChildAt(1).findViewById(R.id.no).performClick();
		items.getChildAt(2).findViewById(R.id.yes).performClick();
		((EditText) items.getChildAt(2).findViewById(R.id.et_input_health)).setText("2020年阑尾炎手术，已痊愈");
		// The unanswered question stops the step, and the typed detail of row 2 stays in place.
		assertEquals("请选择第3项询问事项", StandIn.toast(() -> health.nextStep(null)));
		items.getChildAt(3).findViewById(R.id.no).performClick();
		// With row 3 answered, the step goes on to the photos.
		health.nextStep(null);

		// the photos (7084): the ID card's front only is not enough; with its back and the diploma they are submitted (7089)
		DataPhotoActivity photos = Robolectric.buildActivity(DataPhotoActivity.class, StandIn.started(health)).setup().get();
		// The photo list has three groups once loaded; group 0 holds the ID card's front and back.
		ListView subheads = (ListView) photos.findViewById(R.id.e_updatephoto);
		StandIn.until(() -> subheads.getAdapter().getCount() == 3);
		// take runs the click, then plays the camera and crop results back to the screen.
		take(photos, () -> subheads.getAdapter().getView(0, null, subheads).findViewById(R.id.img_idcard_front).performClick());
		// With only the front taken, the submit is refused as incomplete.
		assertEquals("请检查资料是否完整", StandIn.toast(() -> photos.nextStep(null)));
		take(photos, () -> subheads.getAdapter().getView(0, null, subheads).findViewById(R.id.img_idcard_back).performClick());
		// The diploma goes through group 1's grid, whose item opens a dialog with a take-photo
		// button.
		take(photos, () -> {
			((GridView) subheads.getAdapter().getView(1, null, subheads).findViewById(R.id.flowLayout)).performItemClick(null, 0, 0);
			ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_take_photo).performClick();
		});
		// A complete set asks for confirmation first.
		assertEquals("是否确认提交？", StandIn.dialog(() -> photos.nextStep(null)));
		// Confirming submits, and the toast reports success.
		assertEquals("提交成功", StandIn.toast(StandIn::confirm));
		// After submission the screen goes back to the home.
		assertEquals(RecruitsHomeActivity.class.getName(), StandIn.started(photos).getComponent().getClassName());

		// submitted: 入司申请 shows 资料录入 done, and the health notice shows the answers kept
		grid.getAdapter().getView(4, null, grid).performClick();
		ApplyjoinActivity join = Robolectric.buildActivity(ApplyjoinActivity.class, StandIn.started(home)).setup().get();
		// The entry application now counts data input as done.
		assertEquals("已完成", ((TextView) join.findViewById(R.id.tv_enter_data)).getText().toString());
		// and 资料录入 (7078) has no page left to fill
		assertEquals("您的信息暂时不可修改", StandIn.toast(() -> grid.getAdapter().getView(2, null, grid).performClick()));
		// Built without an intent, so the answers shown come from the server, not from this
		// session.
		HealthInputActivity again = Robolectric.buildActivity(HealthInputActivity.class).setup().get();
		LinearLayout kept = (LinearLayout) again.findViewById(R.id.views_ll);
		StandIn.until(() -> kept.getChildCount() == 4);
		// Row 2's text is the detail typed above, loaded back.
		assertEquals("2020年阑尾炎手术，已痊愈", ((TextView) kept.getChildAt(2).findViewById(R.id.et_input_health)).getText().toString());
	}

	/**
	 * The student's home after a login kept for the next time (记住密码): the app uploads files
	 * only for such a login (StudentInfo.isLogin: nothing marks a login of this session).
	 */
	private static RecruitsHomeActivity rememberedHome(String mobile, String password) throws Exception {
		// StandIn.loginScreen gives the login screen; the remember checkbox is ticked before the
		// fields are filled.
		LoginActivity login = StandIn.loginScreen();
		((CheckBox) login.findViewById(R.id.login_checkBox)).setChecked(true);
		((EditText) login.findViewById(R.id.login_user_editext)).setText(mobile);
		((EditText) login.findViewById(R.id.login_password_editext)).setText(password);
		// The started intent of this click is the home built on the next line.
		login.findViewById(R.id.goto_home).performClick();
		return Robolectric.buildActivity(RecruitsHomeActivity.class, StandIn.started(login)).setup().get();
	}

	/** A photo for the place that the action opens: the camera's file, then the crop. */
	private static void take(Activity screen, StandIn.Action action) throws Exception {
		// The action opens the camera, here or from a dialog.
		action.run();
		// startActivityForResult is recorded in both of the shadow's queues, so the camera's entry
		// is taken from the for-result queue and the plain queue is drained next.
		Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(screen).getNextStartedActivity();
		// The screen chose the file path; the image has to be written there before the camera's
		// result is delivered.
		Uri file = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// A small 60 by 40 JPEG stands as the photo.
		ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "jpg", new File(file.getPath()));
		// The camera's OK result with no data makes the screen start the crop.
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
		// The crop's OK result finishes the photo.
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		// Drains the crop's start from the plain queue, so a later started() call sees only newer
		// screens.
		shadowOf(screen).getNextStartedActivity();
	}

	/**
	 * Study time is kept per student rather than per article, and the progress screen shows
	 * newcomer study as under way.
	 */
	@Test
	public void theStudyTimeIsKeptByStudentAndCountsInTheProgress() throws Exception {
		StandIn.start();
		// Tile 1 opens the training screen.
		RecruitsLearnActivity learn = StandIn.tile(1, RecruitsLearnActivity.class);
		GridView modules = (GridView) learn.findViewById(R.id.recruits_home_gridview);
		// Module 0 of the training grid opens the article list.
		modules.performItemClick(null, 0, 0);
		KnowledgeListActivity list = Robolectric.buildActivity(KnowledgeListActivity.class, StandIn.started(learn)).setup().get();
		ListView articles = (ListView) list.findViewById(R.id.docs_list);
		// Counts only article rows, leaving out list headers and footers.
		StandIn.until(() -> articles.getCount() - articles.getHeaderViewsCount() - articles.getFooterViewsCount() >= 2);

		// the first article read for five seconds, the time kept when the screen is left (6002)
		assertEquals("00:00:00", read(list, articles, 0, 5));
		// the second article, then the first again: 已学习 starts from the student's time kept (6005)
		assertEquals("00:00:05", read(list, articles, 1, 1));
		// The time shown is the student's total: 5 seconds are kept from the first article and 1
		// second from the second, so the first article shows 00:00:06 when reopened, while the
		// second showed 00:00:05.
		assertEquals("00:00:06", read(list, articles, 0, 1));

		// 任务指引: the newcomer study is under way
		learn.findViewById(R.id.custom_right_view).performClick();
		// The right-hand title view opens the task guide.
		RecruitsProgressActivity progress = Robolectric.buildActivity(RecruitsProgressActivity.class, StandIn.started(learn))
				.setup().get();
		TextView study = (TextView) progress.findViewById(R.id.tv_class_stata_base);
		// Waits for the state text to load before it is read.
		StandIn.until(() -> study.length() > 0);
		assertEquals("进行中", study.getText().toString());
	}

	/**
	 * Opens an article of the list, reads it for the seconds given and leaves it; what 已学习
	 * showed. The screen is shown once the article is answered (6004), and the next article is
	 * opened once the time is kept.
	 */
	private static String read(Activity list, ListView articles, int position, int seconds) throws Exception {
		// List positions count the header rows, so the article index is shifted by them.
		articles.performItemClick(null, position + articles.getHeaderViewsCount(), 0);
		// Only created at first, so the article's answer can come in before start and resume.
		ActivityController<KnowledgeDetailActivity> article = Robolectric.buildActivity(KnowledgeDetailActivity.class,
				StandIn.started(list)).create();
		TextView title = (TextView) article.get().findViewById(R.id.title_name);
		StandIn.until(() -> title.length() > 0);
		// Brings the screen to the foreground once the title has loaded.
		article.start().resume().visible();
		Chronometer studied = (Chronometer) article.get().findViewById(R.id.tv_already_result);
		// The tick listener is set once the kept time has arrived; before that, there is nothing
		// to tick.
		StandIn.until(() -> studied.getOnChronometerTickListener() != null);
		// the chronometers' ticks, one a second (a test's window does not run them): 已学习 goes on
		// from the time kept (6005), the screen counts this visit's time
		studied.getOnChronometerTickListener().onChronometerTick(studied);
		// After one tick the total studied time is read from the chronometer's format; this is the
		// value returned.
		String shown = studied.getFormat();
		// The visit timer counts this opening's seconds, one tick per second.
		Chronometer visit = (Chronometer) article.get().findViewById(R.id.timer_time);
		for (int i = 0; i < seconds; i++) {
			visit.getOnChronometerTickListener().onChronometerTick(visit);
		}
		// Pausing keeps the time and leads to a new tick listener, so a changed listener object is
		// the sign that the round trip has finished.
		Chronometer.OnChronometerTickListener before = studied.getOnChronometerTickListener();
		article.pause();
		StandIn.until(() -> studied.getOnChronometerTickListener() != before);
		// left and come back to once more (6005 again) before leaving: the time is kept once
		Chronometer.OnChronometerTickListener kept = studied.getOnChronometerTickListener();
		// Resuming asks for the kept time again; the wait makes sure it arrived before the final
		// pause.
		article.resume();
		StandIn.until(() -> studied.getOnChronometerTickListener() != kept);
		// This final pause keeps the time once more; stop and destroy then end the screen.
		article.pause();
		article.stop().destroy();
		return shown;
	}

	/**
	 * A student registers with a referrer, shows an interview QR code, is scanned and passed by
	 * that agent, and then sees the interview step done.
	 */
	@Test
	public void aNewStudentIsInterviewedByItsReferrerAndTheStepIsDone() throws Exception {
		StandIn.start();
		// 注册: a new student who names the agent 张三 (by ID number) as the referrer
		LoginActivity login = StandIn.loginScreen();
		// The title's right text opens registration from the login screen.
		login.findViewById(R.id.custom_right_text).performClick();
		RegistRecruitsActivity register = Robolectric.buildActivity(RegistRecruitsActivity.class,
				shadowOf(login).getNextStartedActivity()).setup().get();
		// The values match the fields by index.
		String[] values = { "赵敏", "440304199805123046", "440304199001011233", "客户专员", "abc123", "13900139002" };
		int[] fields = { R.id.reg_name, R.id.reg_idcard, R.id.reg_referee_code, R.id.reg_job_rank, R.id.reg_password,
				R.id.reg_phone };
		for (int i = 0; i < fields.length; i++) {
			((TextView) register.findViewById(fields[i])).setText(values[i]);
		}
		// the code sent to the phone (6001)
		register.findViewById(R.id.reg_send_message).performClick();
		((TextView) register.findViewById(R.id.input_number_editext)).setText(StandIn.smsCode("13900139002"));
		// Submitting brings a dialog; confirming it finishes the registration.
		StandIn.dialog(() -> register.findViewById(R.id.reg_bottom_btn).performClick());
		StandIn.confirm();
		// Consumes the screen started after registering, so it does not show up as a later start.
		StandIn.started(register);

		// 面谈管理 → 面谈二维码: the QR code of the student's ID number (7056)
		RecruitsHomeActivity home = StandIn.home("13900139002", "abc123");
		GridView grid = (GridView) home.findViewById(R.id.e_inour_gridview);
		// Tile 0 leads straight to the interview details, because a referrer was named at
		// registration.
		grid.getAdapter().getView(0, null, grid).performClick();
		FaceTalkDetailsActivity talk = Robolectric.buildActivity(FaceTalkDetailsActivity.class, StandIn.started(home)).setup().get();
		talk.findViewById(R.id.face_talk_code).performClick();
		// Lets the QR bitmap be set before it is read.
		ShadowLooper.idleMainLooper();
		ImageView qr = (ImageView) talk.findViewById(R.id.iv_face_talk_code);
		String code = CommonQrBitmapUtil.decodeQRCode(((BitmapDrawable) qr.getDrawable()).getBitmap());
		// The QR code carries the new student's ID number, which the agent scans next.
		assertEquals("440304199805123046", code);

		// the referrer logs in: 面谈管理 (7057) lists the student, who is scanned (7058), passed and signed for (7086)
		HomeActivity agent = agentHome();
		// Camera permission is granted so the scan button can start the scanner.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		agent.findViewById(R.id.e_add).performClick();
		// Runs the main looper so the e_add tiles are filled before they are searched.
		ShadowLooper.idleMainLooper();
		GridView tiles = (GridView) agent.findViewById(R.id.e_add_gridview);
		// The interview tile is found by module name, so its position in the agent's grid does not
		// matter.
		for (int i = 0; i < tiles.getAdapter().getCount(); i++) {
			if ("面谈管理".equals(((ModuleConfig) tiles.getAdapter().getItem(i)).moduleName)) {
				tiles.getAdapter().getView(i, null, tiles).performClick();
			}
		}
		EaddFaceTalkActivity talks = Robolectric.buildActivity(EaddFaceTalkActivity.class, StandIn.started(agent)).setup().get();
		ListView waiting = null;
		// The waiting list lives in the WaitFaceTalkFragment; the other fragments are passed over.
		for (Fragment f : talks.getFragmentManager().getFragments()) {
			waiting = f instanceof WaitFaceTalkFragment ? (ListView) f.getView().findViewById(R.id.wait_face_talk_list) : waiting;
		}
		ListView students = waiting;
		// Waits until exactly one student is waiting, which is the one just registered.
		StandIn.until(() -> AgentStandIn.rows(students) == 1);
		assertTrue(AgentStandIn.texts(students).contains("赵敏"));
		talks.findViewById(R.id.richscan).performClick();
		// The scanner starts after the click, so the test waits for it.
		StandIn.until(() -> shadowOf(talks).peekNextStartedActivityForResult() != null);
		Intent scanner = shadowOf(talks).getNextStartedActivityForResult().intent;
		// The same start is drained from the plain queue and its class is checked.
		assertEquals(CommonQrScanActivity.class.getName(), shadowOf(talks).getNextStartedActivity().getComponent().getClassName());
		// Answers with request code 607 and SCAN_RESULT set to the decoded code, as a real scan
		// would.
		shadowOf(talks).receiveResult(scanner, 607, new Intent().putExtra("SCAN_RESULT", code));
		EaddFaceTalkDetailsActivity details = Robolectric.buildActivity(EaddFaceTalkDetailsActivity.class, StandIn.started(talks))
				.setup().get();
		// no result chosen: the screen asks for one
		assertEquals("请选择面谈结果", StandIn.toast(() -> details.findViewById(R.id.next_step).performClick()));
		// The pass choice has to be made before next_step continues.
		details.findViewById(R.id.face_talk_pass).performClick();
		details.findViewById(R.id.next_step).performClick();
		FaceTalkSignatureActivity guarantee = Robolectric.buildActivity(FaceTalkSignatureActivity.class, StandIn.started(details))
				.setup().get();
		// Opening the guarantee book starts a screen, which is drained right after.
		guarantee.findViewById(R.id.guarantee_book).performClick();
		StandIn.started(guarantee);
		// Opens the signing screen, which InsureHoderSignActivityTest.signOn then signs.
		guarantee.findViewById(R.id.tv_face_talk_signature).performClick();
		InsureHoderSignActivityTest.signOn(StandIn.started(guarantee), 2);
		// Submitting reports the interview as passed.
		assertEquals("面谈成功", StandIn.dialog(() -> guarantee.findViewById(R.id.submit).performClick()));

		// the student again: 入司申请's 面谈管理 step is done
		while (shadowOf(guarantee).getNextStartedActivity() != null) {
			// the screens the agent's left started
		}
		// A new login as the student builds a new home, which loads the interview result.
		home = StandIn.home("13900139002", "abc123");
		grid = (GridView) home.findViewById(R.id.e_inour_gridview);
		grid.getAdapter().getView(4, null, grid).performClick();
		ApplyjoinActivity join = Robolectric.buildActivity(ApplyjoinActivity.class, StandIn.started(home)).setup().get();
		assertEquals("已完成", ((TextView) join.findViewById(R.id.tv_manage_face)).getText().toString());
	}

	/** The agent of the users file (张三, the referrer) logged in, not kept for an automatic login: the home. */
	private static HomeActivity agentHome() throws Exception {
		// A fresh login screen, separate from the student's.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Waits for AuthorizationManager to hold an app token before the login is clicked.
		StandIn.until(() -> !"".equals(AuthorizationManager.getAppToken(login)));
		// Switches the screen to the agent login before the fields are filled.
		login.findViewById(R.id.rb_agent).performClick();
		((CheckBox) login.findViewById(R.id.login_checkBox)).setChecked(false);
		((EditText) login.findViewById(R.id.login_user_editext)).setText("0000000000000");
		((EditText) login.findViewById(R.id.login_password_editext)).setText("TEST_PASSWORD");
		// The home is built from the intent this click starts.
		login.findViewById(R.id.goto_home).performClick();
		return Robolectric.buildActivity(HomeActivity.class, StandIn.started(login)).setup().get();
	}
}
