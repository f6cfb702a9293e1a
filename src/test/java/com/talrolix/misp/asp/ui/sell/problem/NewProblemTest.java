/*
 * Five Robolectric tests run against StubServer through AgentStandIn, and each one logs in anew
 * and reads the stub's book of four new-contract items and two return-visit items. The private
 * helpers build the route that every test shares. problems waits for a tile count, list clicks a
 * kind's tile and takes the started activity, and item waits for the list's sections and opens one
 * row. Each test therefore only states what it does on the detail screen. Answers land in the
 * stub's store and are read through replies once they arrive, and a reopened tile whose count has
 * dropped by one shows that an item closed. downloaded is public and static, so other tests can
 * check a queued download the same way.
 */
package com.talrolix.misp.asp.ui.sell.problem;

import static com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn.next;
import static com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn.shown;
import static com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.ui.sell.insure.InsureQuestionDetailActivity;
import com.talrolix.misp.asp.ui.sell.insure.QuestionChangeBanknumActivity;
import com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip.InsureHoderSignActivityTest;
import com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/**
 * New-contract problem items (新契约问题件) and return-visit items (回访问题件) from the 问题件 tile against
 * the server stand-in: the items it raises on the agent's book are counted (7093), listed (7092,
 * 7148), shown (7045, 7149) and answered (7053, 7150); an answer closes its item.
 */
@RunWith(RobolectricTestRunner.class)
public class NewProblemTest {

	@After
	public void stop() {
		// StubServer is static, so it is stopped after every test; each test then logs in again.
		StubServer.stop();
	}

	/** Opens the 问题件 tile once its count (by id) shows the number. */
	private static Activity problems(AgentStandIn agent, int count, String number) throws Exception {
		// Each call opens the tile again, so the count is read anew; this is how the tests see an
		// answered item's count drop by one.
		Activity problems = agent.module("问题件");
		TextView shown = (TextView) problems.findViewById(count);
		until(() -> number.equals(shown.getText().toString()));
		assertEquals(number, shown.getText().toString());
		return problems;
	}

	/** Opens a kind's list (by its tile) from the 问题件 tile once its count (by id) shows the number. */
	private static Activity list(AgentStandIn agent, int count, String number, int tile) throws Exception {
		Activity problems = problems(agent, count, number);
		problems.findViewById(tile).performClick();
		return next(problems);
	}

	/** Opens the item of a list's section, once the list shows its sections. */
	private static Activity item(Activity list, int sections, int section) throws Exception {
		// Each section is a child of this container and holds its own ListView under the same id,
		// so the lookup below runs on the child to reach that section's list.
		ViewGroup container = (ViewGroup) list.findViewById(R.id.problemlist);
		// Sections are added as data arrives. The test waits for at least the expected number,
		// then asserts the exact number, so an extra section fails the test.
		until(() -> container.getChildCount() >= sections);
		assertEquals(sections, container.getChildCount());
		((ListView) container.getChildAt(section).findViewById(R.id.problemlist)).performItemClick(null, 0, 0);
		return next(list);
	}

	private static void confirm() {
		// Presses confirm on the most recently shown dialog, so callers must call it only once the
		// wanted dialog is the latest one.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
	}

	private static List<Map<String, Object>> replies(AgentStandIn agent, String collection) throws Exception {
		// Replies are stored asynchronously, so this waits for the collection to be non-empty
		// before returning all its entries.
		until(() -> !agent.server.store.all(collection).isEmpty());
		return agent.server.store.all(collection);
	}

	@Test
	public void anItemIsShownAndAnsweredInWritingOnceNotEmpty() throws Exception {
		AgentStandIn agent = AgentStandIn.login();
		// Four new-contract items are expected before any answer.
		Activity list = list(agent, R.id.newproblem_number, "4", R.id.newproblem);
		String rows = shown(list, "首期保费划款失败");
		assertTrue(rows, rows.contains("补充告知") && rows.contains("李明") && rows.contains("王芳"));

		// Three sections: section 0 holds this 补充告知 item first, and its second row is the 核保补传
		// item opened in the next test.
		InsureQuestionDetailActivity detail = (InsureQuestionDetailActivity) item(list, 3, 0);
		String shown = shown(detail, "补充告知");
		// The generation date is computed as today minus two days, so the expectation does not
		// depend on the day the test runs.
		assertTrue(shown, shown.contains("生成日期|" + LocalDate.now().minusDays(2) + "|问题件类型|补充告知|请说明被保险人近两年的体检情况"));
		detail.findViewById(R.id.bt_singlebutton).performClick();
		// An empty reply is refused with a toast before any confirm dialog opens.
		assertEquals("请填写回复内容", ShadowToast.getTextOfLatestToast());
		((EditText) detail.findViewById(R.id.et_reply)).setText("近两年体检无异常");
		detail.findViewById(R.id.bt_singlebutton).performClick();
		confirm();
		Map<String, Object> reply = replies(agent, "newbizProblemReplies").get(0);
		// The stored code identifies which of the four items was answered.
		assertEquals("XQ6610001001", reply.get("checkAdviceNoteCode"));
		assertEquals("近两年体检无异常", reply.get("reply"));
		// The success dialog follows the confirm dialog only after the server replies. The test
		// waits for its text, or confirm would press the earlier dialog.
		until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content) != null
				&& "问题件回复成功".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString()));
		confirm();
		// Confirming the success dialog starts the new-problem list again.
		assertEquals(NewProblemActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		// The count falls from 4 to 3 once the answer closes the item.
		problems(agent, R.id.newproblem_number, "3");
	}

	@Test
	public void aPictureItemAsksForBothSignersAndAnUnderwritingItemForAWrittenReply() throws Exception {
		AgentStandIn agent = AgentStandIn.login();
		Activity list = list(agent, R.id.newproblem_number, "4", R.id.newproblem);
		// 保单影像补传 (04): the holder's and the insured's e-signatures, the holder's handheld ID card first
		InsureQuestionDetailActivity pictures = (InsureQuestionDetailActivity) item(list, 3, 2);
		String shown = shown(pictures, "被保人电子签名");
		assertTrue(shown, shown.contains("投保人电子签名") && shown.contains("被保人电子签名") && shown.contains("保单影像补传"));
		((EditText) pictures.findViewById(R.id.et_reply)).setText("已补传");
		pictures.findViewById(R.id.bt_singlebutton).performClick();
		// Written text alone is not enough here: the submit is refused until the holder's handheld
		// ID photo is set.
		assertEquals("请设置投保人的手持身份证照片", ShadowToast.getTextOfLatestToast());
		// 核保补传 (03), the second of 核保问题件: answered in writing
		ViewGroup container = (ViewGroup) list.findViewById(R.id.problemlist);
		((ListView) container.getChildAt(0).findViewById(R.id.problemlist)).performItemClick(null, 1, 1);
		InsureQuestionDetailActivity underwriting = (InsureQuestionDetailActivity) next(list);
		assertTrue(shown(underwriting, "核保补传").contains("请补充被保险人既往病史及治疗情况说明"));
		((EditText) underwriting.findViewById(R.id.et_reply)).setText("无既往病史");
		underwriting.findViewById(R.id.bt_singlebutton).performClick();
		confirm();
		// get(0) is this item's reply, because the picture item above was refused and stored
		// nothing.
		assertEquals("无既往病史", replies(agent, "newbizProblemReplies").get(0).get("reply"));
	}

	@Test
	public void aPremiumNotCollectedHasTheHolderSignANewAccountOrIsChargedAgain() throws Exception {
		AgentStandIn agent = AgentStandIn.login();
		// Section 1 holds the premium item whose charge failed.
		InsureQuestionDetailActivity detail = (InsureQuestionDetailActivity) item(list(agent, R.id.newproblem_number, "4", R.id.newproblem), 3, 1);
		// The choice buttons show only after the item's details have loaded.
		until(() -> detail.findViewById(R.id.button_group).getVisibility() == View.VISIBLE);

		// a new account: the holder (王芳) signs on the pad, recognition on
		detail.changePaynum(null);
		QuestionChangeBanknumActivity change = (QuestionChangeBanknumActivity) next(detail);
		String shown = shown(change, "王芳");
		assertTrue(shown, shown.contains("账户名|王芳") && shown.contains("首期保费划款失败"));
		View sign = change.findViewById(R.id.questions_sign);
		sign.performClick();
		// Signing is refused until the holder's handheld ID photo exists.
		assertEquals("请设置投保人的手持身份证照片", ShadowToast.getTextOfLatestToast());
		File photo = new File(change.getCacheDir(), "idheadphoto.jpg");
		AgentStandIn.photo(photo, 40, 60);
		change.onPhotoBack(null, "image", "idheadphoto.jpg", photo.getPath());
		sign.performClick();
		// Completes the signature screen that the click started; afterwards the sign view's tag is
		// TRUE, which marks it as signed.
		InsureHoderSignActivityTest.signOn(shadowOf(change).getNextStartedActivity(), 2);
		assertEquals(Boolean.TRUE, sign.getTag());
		change.findViewById(R.id.bt_singlebutton).performClick();
		// With the signature done, the next check in the form is the bank.
		assertEquals("请选择开户银行", ShadowToast.getTextOfLatestToast());
		change.findViewById(R.id.bankaccount).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.drop_dialog_listview)).performItemClick(null, 3, 3);
		((EditText) change.findViewById(R.id.banknumber)).setText("6217000010001234567");
		TextView area = (TextView) change.findViewById(R.id.area);
		// Text and tag are set directly instead of through a picker; the tag holds the area code.
		area.setText("北京市");
		area.setTag("110100");
		change.findViewById(R.id.bt_singlebutton).performClick();
		// the card's pictures are taken only through the card-recognition engine, whose licence refuses
		assertEquals("请上传银行卡图片", ShadowToast.getTextOfLatestToast());

		// charged again from the account on file
		detail.continueReplay(null);
		Map<String, Object> reply = replies(agent, "newbizProblemReplies").get(0);
		// The stub stores this choice as payFailedReplyType "1".
		assertEquals("1", reply.get("payFailedReplyType"));
		// The charge-again answer also closes the item, dropping the count from 4 to 3.
		problems(agent, R.id.newproblem_number, "3");
	}

	@Test
	public void aReturnVisitItemIsDealtWithOnceItsFieldsAreGiven() throws Exception {
		AgentStandIn agent = AgentStandIn.login();
		// Two visit items are expected; the single section's first row is opened.
		VisitProblemDetailActivity detail = (VisitProblemDetailActivity) item(list(agent, R.id.visit_problem_number, "2", R.id.visit_problem), 1, 0);
		String shown = shown(detail, "问题描述");
		assertTrue(shown, shown.contains("投保人|李明|问题描述|回访电话无法接通,请核实投保人联系电话"));

		detail.buttonClick(null);
		// The checks run in order: the phone number first, then the opinion.
		assertEquals("请选择核实号码", ShadowToast.getTextOfLatestToast());
		detail.onSelectTel(null);
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.drop_dialog_listview)).performItemClick(null, 0, 0);
		detail.buttonClick(null);
		assertEquals("请输入处理意见", ShadowToast.getTextOfLatestToast());
		((EditText) detail.findViewById(R.id.deal_desc)).setText("已与客户核实号码");
		((CheckBox) detail.findViewById(R.id.check_box)).setChecked(true);
		// The phone, the opinion and the checkbox are all set before this final click.
		detail.buttonClick(null);
		Map<String, Object> reply = replies(agent, "visitProblemReplies").get(0);
		assertEquals("13811110001", reply.get("checkPhoneNum"));
		assertEquals("已与客户核实号码", reply.get("dealOpinions"));
		// The screen finishes itself after a successful answer.
		until(detail::isFinishing);
		assertTrue(detail.isFinishing());
		problems(agent, R.id.visit_problem_number, "1");
	}

	@Test
	public void aVisitItemOfARecursionPolicyNotTakenOverOffersItsTransferFormInstead() throws Exception {
		AgentStandIn agent = AgentStandIn.login();
		Activity list = list(agent, R.id.visit_problem_number, "2", R.id.visit_problem);
		ViewGroup sections = (ViewGroup) list.findViewById(R.id.problemlist);
		until(() -> sections.getChildCount() > 0);
		((ListView) sections.getChildAt(0).findViewById(R.id.problemlist)).performItemClick(null, 1, 1);
		VisitProblemDetailActivity detail = (VisitProblemDetailActivity) next(list);
		TextView button = (TextView) detail.findViewById(R.id.bt_singlebutton);
		// The button text switches once the detail has loaded and found the policy not taken over;
		// in that state the deal fields are hidden and the alert is shown.
		until(() -> "下载《回访问题转办单》".equals(button.getText().toString()));
		assertEquals(View.GONE, detail.findViewById(R.id.deal_layout).getVisibility());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.alert).getVisibility());
		// The permission is granted on the shadow application before the click starts the
		// download.
		shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		button.performClick();
		// The expected name is "HF88", then the agent's user id, then "003.pdf"; with user id
		// 10086 this reads HF8810086003.pdf.
		String form = downloaded("HF88" + AuthorizationManager.getUserId(agent.home) + "003.pdf");
		assertTrue(form, form.contains("回访问题转办单") && form.contains("请转交保单服务人员处理"));
	}

	/**
	 * The document the app queued (its only download) into the public Download folder as the file
	 * name, as the stand-in serves it at the address the app built.
	 */
	public static String downloaded(String fileName) throws Exception {
		// Robolectric's shadow download manager records queued requests instead of carrying them
		// out.
		ShadowDownloadManager downloads = shadowOf((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));
		// Exactly one request is allowed, so getRequest(0) is the document under test.
		assertEquals(1, downloads.getRequestCount());
		ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
		// The destination must be the file name inside the public Download folder.
		assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName).getPath(),
				request.getDestination().getPath());
		assertTrue(request.getUri().toString(), request.getUri().getPath().endsWith("/misp/attachment"));
		// Fetches the request's address from the running stub and decodes the body as UTF-8 text,
		// so callers can search it for words.
		try (InputStream in = new URL(request.getUri().toString()).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
