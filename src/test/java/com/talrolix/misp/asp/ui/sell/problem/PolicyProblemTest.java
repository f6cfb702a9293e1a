/*
 * Drives the after-sale problem items reached from the home tile through AgentStandIn and
 * StubServer, where the stub's book holds two such items. The first test answers an item with the
 * first choice, then reads the result screen and the stored reply. changeAccount repeats the route
 * to an item and picks the second choice, which leads to the holder's account list; the second
 * test uses it twice. That test adds a passbook account and uploads a card picture. It is refused
 * with a wrong SMS code, then accepted with the code the stub stored, and finally sees the new
 * account offered when it opens the list again.
 */
package com.talrolix.misp.asp.ui.sell.problem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.LocalDate;
import java.util.Map;

import stubserver.StubServer;

/**
 * Problem items (问题件) from the home's tile against the server stand-in: the after-sale item of the
 * stand-in's book is counted (7093), listed (7094), shown with its application (7095) and answered (7096),
 * once by a change to an account of the holder's (7097) or a new one, with the code texted to the holder (7098).
 */
@RunWith(RobolectricTestRunner.class)
public class PolicyProblemTest {

	@After
	public void stop() {
		// StubServer is static, so it is stopped after every test.
		StubServer.stop();
	}

	@Test
	public void anItemOfTheStandInIsOpenedWithItsApplicationAndAnswered() throws Exception {
		AgentStandIn agent = AgentStandIn.login();
		Activity problems = agent.module("问题件");
		TextView count = (TextView) problems.findViewById(R.id.policyproblem_number);
		// Two after-sale items are expected; the test waits for the count before opening the list.
		AgentStandIn.until(() -> "2".equals(count.getText().toString()));
		problems.findViewById(R.id.policyproblem).performClick();
		Activity list = AgentStandIn.next(problems);
		ListView rows = (ListView) list.findViewById(R.id.lv_policyproblem);
		AgentStandIn.until(() -> AgentStandIn.rows(rows) > 0);
		assertEquals(2, AgentStandIn.rows(rows));
		// The position skips any header views, so the click lands on the first data row.
		rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
		ProblemInfoAcitivity info = (ProblemInfoAcitivity) AgentStandIn.next(list);
		String shown = AgentStandIn.shown(info, "申请项目");
		// The application date is computed as today minus five days, so the check does not depend
		// on the day the test runs.
		assertTrue(shown, shown.contains("申请时间|" + LocalDate.now().minusDays(5)));
		assertTrue(shown, shown.contains("申请项目|追加保费"));

		info.submit(null);
		// Submitting with no choice made is refused with a toast.
		assertEquals("请选择处理意见", ShadowToast.getTextOfLatestToast());
		RadioGroup choices = (RadioGroup) info.findViewById(R.id.dispose_idea);
		((RadioButton) choices.getChildAt(0)).setChecked(true);
		info.submit(null);
		Activity result = AgentStandIn.next(info);
		assertEquals(ProblemResultActivity.class, result.getClass());
		// The result screen receives flag "1" for this answer.
		assertEquals("1", result.getIntent().getStringExtra("flag"));
		// Exactly one reply is stored for the single submit.
		assertEquals(1, agent.server.store.all("psProblemReplies").size());
	}

	/** Opens the 问题件 tile's preservation item of a row and asks to change its account (更换账户). */
	private static BankCardListActivity changeAccount(AgentStandIn agent, int row) throws Exception {
		Activity problems = agent.module("问题件");
		problems.findViewById(R.id.policyproblem).performClick();
		Activity list = AgentStandIn.next(problems);
		ListView rows = (ListView) list.findViewById(R.id.lv_policyproblem);
		// Waits until the list holds more than row rows, so the requested row exists; for example,
		// row 0 needs at least one row.
		AgentStandIn.until(() -> AgentStandIn.rows(rows) > row);
		// The position adds the header count to the row, and the row is also passed as the id.
		rows.performItemClick(null, rows.getHeaderViewsCount() + row, row);
		ProblemInfoAcitivity info = (ProblemInfoAcitivity) AgentStandIn.next(list);
		// Waits for the application to show before choosing; the returned text is not needed.
		AgentStandIn.shown(info, "申请项目");
		((RadioButton) ((RadioGroup) info.findViewById(R.id.dispose_idea)).getChildAt(1)).setChecked(true);
		info.submit(null);
		return (BankCardListActivity) AgentStandIn.next(info);
	}

	@Test
	public void theHoldersAccountsAreOfferedAndANewOneAddedPaysTheItem() throws Exception {
		AgentStandIn agent = AgentStandIn.login();
		BankCardListActivity accounts = changeAccount(agent, 0);
		// 王芳's two policies of the book, each an account
		String shown = AgentStandIn.shown(accounts, "1003");
		assertTrue(shown, shown.contains("**** **** **** 1001") && shown.contains("**** **** **** 1003"));
		accounts.next(null);
		// Going on without picking an account is refused.
		assertEquals("请选择账户", ShadowToast.getTextOfLatestToast());

		accounts.onclickAddBank(null);
		ProblemAddBankActivity add = (ProblemAddBankActivity) AgentStandIn.next(accounts);
		// Waits for the progress dialog to close before opening the bank picker.
		AgentStandIn.until(() -> !ProgressDialogUtil.isShowing());
		// 农业银行 offers a passbook (存折), whose number reads XX-XXXXX
		add.onclickBankName(null);
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.drop_dialog_listview)).performItemClick(null, 1, 1);
		assertEquals(View.VISIBLE, add.findViewById(R.id.account_type).getVisibility());
		add.onclickType(null);
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.drop_dialog_listview)).performItemClick(null, 1, 1);
		assertEquals("存折", ((TextView) add.findViewById(R.id.account_type)).getText().toString());
		EditText number = (EditText) add.findViewById(R.id.account_no);
		number.setText("6222020200115678");
		add.nextStep(null);
		// A 16-digit card number is refused in the passbook format.
		assertEquals("存折账号格式不正确", ShadowToast.getTextOfLatestToast());
		number.setText("12-345678");
		add.nextStep(null);
		BankCardUploadingActivity upload = (BankCardUploadingActivity) AgentStandIn.next(add);
		upload.submit(null);
		// The submit is refused until the front picture of the card is given.
		assertEquals("请上传银行卡正面照片", ShadowToast.getTextOfLatestToast());
		File card = new File(upload.getFilesDir(), "9_01.jpg");
		Bitmap picture = AgentStandIn.photo(card, 20, 20);
		// Hands the written picture to the callback under the "wtImage" type, as the camera would
		// on return.
		upload.onPhotoBack(picture, "wtImage", "9_01.jpg", card.getAbsolutePath());
		// the code 7098 texts the holder's mobile; another one is refused and the screen stays
		upload.findViewById(R.id.tv_get_code).performClick();
		AgentStandIn.until(() -> "验证码已发送成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("验证码已发送成功", ShadowToast.getTextOfLatestToast());
		// The stub keeps every code it sends; the first entry is the one just sent.
		String code = (String) agent.server.store.all("smsCodes").get(0).get("code");
		EditText typed = (EditText) upload.findViewById(R.id.ed_verification_code);
		// The wrong code adds one modulo 1,000,000 and pads it to six digits: "123456" becomes
		// "123457", and "999999" becomes "000000", so it never equals the real code.
		typed.setText(String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
		upload.submit(null);
		AgentStandIn.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		// peek does not consume the started activity, so next can still find the result after the
		// correct code.
		assertNull(shadowOf(upload).peekNextStartedActivity());
		typed.setText(code);
		upload.submit(null);
		Activity result = AgentStandIn.next(upload);
		assertEquals(ProblemResultActivity.class, result.getClass());
		assertEquals("1", result.getIntent().getStringExtra("flag"));
		assertEquals("银行账户已变更,将从新账户转账", ((TextView) result.findViewById(R.id.problem_result_icon)).getText().toString());
		Map<String, Object> reply = agent.server.store.all("psProblemReplies").get(0);
		// replyType "2" marks a new account. The reply carries the typed passbook number and the
		// code of the bank picked.
		assertEquals("2", reply.get("replyType"));
		assertEquals("12-345678", reply.get("bankAccount"));
		assertEquals("1003", reply.get("bankCode"));

		// the holder's other item offers the account added too
		String after = AgentStandIn.shown(changeAccount(agent, 0), "5678");
		assertTrue(after, after.contains("**** **** **** 1001") && after.contains("**** **** **** 5678"));
	}
}
