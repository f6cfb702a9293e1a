/*
 * Runs whole claim journeys through AgentStandIn against StubServer. One path goes from the home
 * tile to the pictures; another goes from the list of claims handed in, through both signatures,
 * to the detail. The helpers chain screens: claimFor fills the first screen and returns the policy
 * choice, details fills the accident person and returns the applicant, and sign opens the form,
 * signs on the pad and presses on. next gives the activity that the last press started, and until
 * waits for a condition, so checks on views filled by the server wait for them. Teardown stops
 * StubServer after every test.
 */
package com.talrolix.misp.asp.ui.sell.claims;

import static com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn.next;
import static com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn.shown;
import static com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.claim.ClaimCaseInfoVO;
import com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip.InsureHoderSignActivityTest;
import com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

import stubserver.Json;
import stubserver.StubServer;

/**
 * A claim (理赔) from the home's tile against the server stand-in: the accident person's policies of
 * the book (7024), the person's details (7147), the applicant (7025, 7141, 7123), the applicant's
 * accounts (7052) and a new one (7026), the accident and the pictures the claim needs (7027); the claims handed in are
 * listed (7029), hold new ones until signed (7023), are signed on the pad by the applicant and the agent
 * (7049, 7050) and then open in detail (7030).
 */
@RunWith(RobolectricTestRunner.class)
public class ClaimsInfomationActivityTest {

	@After
	public void stop() {
		StubServer.stop();
	}

	/**
	 * Sets the text that is shown and the key tag directly, instead of opening the drop-down
	 * dialog.
	 */
	private static void choose(Activity screen, int id, String text, String key) {
		TextView view = (TextView) screen.findViewById(id);
		view.setText(text);
		view.setTag(key);
	}

	/**
	 * Writes a 20 by 20 image under the given name into the screen's files dir and returns its
	 * path for onPhotoBack.
	 */
	private static String picture(Activity screen, String name) throws Exception {
		File file = new File(screen.getFilesDir(), name);
		AgentStandIn.photo(file, 20, 20);
		return file.getAbsolutePath();
	}

	/** Reads the claim form (its preview), signs it on the pad (two characters) and goes on (7050); returns the screen. */
	private static Activity sign(Activity screen) throws Exception {
		((LinearLayout) screen.findViewById(R.id.line_book_set)).findViewById(R.id.tv_book_name).performClick();
		// The preview start is taken off the queue, so the next getNextStartedActivity returns the
		// signing pad rather than the preview.
		shadowOf(screen).getNextStartedActivity();
		screen.findViewById(R.id.tv_book_sign).performClick();
		InsureHoderSignActivityTest.signOn(shadowOf(screen).getNextStartedActivity(), 2);
		// After two characters on the pad, the sign view's tag must be FALSE; only then is the
		// button pressed.
		assertEquals(Boolean.FALSE, screen.findViewById(R.id.tv_book_sign).getTag());
		screen.findViewById(R.id.bt_singlebutton).performClick();
		return screen;
	}

	/** 理赔's first screen filled for the accident person (name, ID card) in an accident state (痊愈 0, 身故 1); returns the policies' screen. */
	private static Activity claimFor(AgentStandIn agent, String name, String certiCode, String state, String stateKey) throws Exception {
		// agent.module opens the home tile by its label.
		Activity claim = agent.module("理赔");
		((EditText) claim.findViewById(R.id.claimsname)).setText(name);
		choose(claim, R.id.certtype, "身份证", "1");
		((EditText) claim.findViewById(R.id.claimcertnum)).setText(certiCode);
		((RadioButton) claim.findViewById(R.id.workstimeleft)).setChecked(true);
		((TextView) claim.findViewById(R.id.dangerday)).setText("2026-05-01");
		choose(claim, R.id.dangertype, state, stateKey);
		// Only the death state (key "1") gets a death date, and the field is made visible before
		// it is filled.
		if ("1".equals(stateKey)) {
			claim.findViewById(R.id.deathday).setVisibility(View.VISIBLE);
			((TextView) claim.findViewById(R.id.deathday)).setText("2026-05-01");
		}
		claim.findViewById(R.id.bt_singlebutton).performClick();
		return next(claim);
	}

	/** The accident person's details filled (a tax residency when asked); returns the applicant's screen. */
	private static Activity details(Activity person, String mobile) throws Exception {
		// Waits until the server has filled in the relation before any field is changed.
		until(() -> ((TextView) person.findViewById(R.id.insure_relation)).getText().length() > 0);
		// Job, address, detail address, mobile and the only-China tax residency are filled, so the
		// tax question is answered whenever it is shown.
		choose(person, R.id.job, "内勤人员", "0001001");
		choose(person, R.id.contactaddress, "北京市朝阳区", "110105");
		((EditText) person.findViewById(R.id.detail_address)).setText("建国路八十八号院");
		((EditText) person.findViewById(R.id.mobile)).setText(mobile);
		((RadioButton) person.findViewById(R.id.only_china_tax)).setChecked(true);
		person.findViewById(R.id.bt_singlebutton).performClick();
		return next(person);
	}

	@Test
	public void aClaimRunsFromTheAccidentPersonToItsPictures() throws Exception {
		AgentStandIn agent = AgentStandIn.login();
		Activity choice = claimFor(agent, "李明", "110105198003152018", "痊愈", "0");
		ListView policies = (ListView) choice.findViewById(R.id.lv_poclitychoice);
		// This person's book holds one policy.
		assertEquals(1, policies.getAdapter().getCount());
		choice.findViewById(R.id.bt_singlebutton).performClick();
		// No policy is selected yet, so the press is refused with the at-least-one-policy toast.
		assertEquals("请至少选择一张保单", ShadowToast.getTextOfLatestToast());
		// The first row is built with getView, and its select control is clicked.
		policies.getAdapter().getView(0, null, policies).findViewById(R.id.claim_select).performClick();
		choice.findViewById(R.id.bt_singlebutton).performClick();

		Activity person = next(choice);
		until(() -> ((TextView) person.findViewById(R.id.insure_relation)).getText().length() > 0);
		assertEquals("本人", ((TextView) person.findViewById(R.id.insure_relation)).getText().toString());
		// no tax residency kept for 李明 (7147): asked, and kept (7142); as the applicant he is not asked again (7141)
		assertEquals(View.VISIBLE, person.findViewById(R.id.rl_tax_resident).getVisibility());
		// The tax residency chosen in details is stored for this certificate and checked after the
		// applicant step.
		Activity applicant = details(person, "13811110001");
		until(() -> "李明".equals(((EditText) applicant.findViewById(R.id.claimsname)).getText().toString()));
		choose(applicant, R.id.holder_relationship, "本人", "5");
		choose(applicant, R.id.insured_relationship, "本人", "5");
		applicant.findViewById(R.id.bt_singlebutton).performClick();

		Activity bank = next(applicant);
		assertEquals(View.GONE, applicant.findViewById(R.id.rl_tax_resident).getVisibility());
		// taxType "1" is stored, coming from only_china_tax, which details checked.
		assertEquals("1", agent.server.store.get("taxResidences", "certiCode", "110105198003152018").get("taxType"));
		LinearLayout accounts = (LinearLayout) bank.findViewById(R.id.bank_list_layout);
		// Waits until the accounts from the server have been added to the list.
		until(() -> accounts.getChildCount() > 1);
		assertTrue(AgentStandIn.texts(accounts), AgentStandIn.texts(accounts).contains("中国工商银行"));
		bank.findViewById(R.id.bt_singlebutton).performClick();
		assertEquals("请选择缴费账户", ShadowToast.getTextOfLatestToast());
		// a new account, at one of the stand-in's banks (7026), is added to the list and chosen
		((BankInfoActivity) bank).onclickAddBank(null);
		Intent adding = shadowOf(bank).getNextStartedActivity();
		AddClaimBankActivity add = (AddClaimBankActivity) AgentStandIn.open(adding);
		// onclickBankName is repeated inside until, so the press is retried until a showing dialog
		// with its list appears.
		until(() -> {
			add.onclickBankName(null);
			Dialog banks = ShadowDialog.getLatestDialog();
			return banks != null && banks.isShowing() && banks.findViewById(R.id.drop_dialog_listview) != null;
		});
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.drop_dialog_listview)).performItemClick(null, 3, 3);
		// Bank item 3 has just been picked; the account type dialog's first item is picked next,
		// and the 19-digit number below must pass that type's format check.
		add.onclickType(null);
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.drop_dialog_listview)).performItemClick(null, 0, 0);
		((EditText) add.findViewById(R.id.account_no)).setText("6217000010001234567");
		choose(add, R.id.bank_area, "北京市", "110100");
		add.nextStep(null);
		assertTrue(add.isFinishing());
		// Robolectric does not hand a result back on its own, so the finished screen's result code
		// and intent are delivered to the bank screen by hand.
		shadowOf(bank).receiveResult(adding, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		until(() -> AgentStandIn.texts(accounts).contains("中国建设银行"));
		// Worked example: the number ending in 1234567 is masked to its last four digits, ****
		// **** **** 4567.
		assertTrue(AgentStandIn.texts(accounts), AgentStandIn.texts(accounts).contains("中国建设银行|**** **** **** 4567"));
		// Child 4 of the account list is clicked, and the press that follows must pass the account
		// check.
		accounts.getChildAt(4).performClick();
		bank.findViewById(R.id.bt_singlebutton).performClick();

		Activity accident = next(bank);
		choose(accident, R.id.accident_reason, "疾病", "2");
		accident.findViewById(R.id.bt_singlebutton).performClick();

		ClaimDataUpLoadActivity pictures = (ClaimDataUpLoadActivity) next(accident);
		// The new account's number travels inside the case to the pictures screen.
		assertEquals("6217000010001234567", ((ClaimCaseInfoVO) pictures.getIntent().getSerializableExtra("claimCaseInfoVO"))
				.getBankItemVO().getBankAccount());
		String shown = shown(pictures, "医疗发票");
		assertTrue(shown, shown.contains("被保险人身份证明") && shown.contains("银行卡"));
		// Groups c002 and c003 each get a picture through takePhoto and onPhotoBack, with index
		// arguments 1 and 2.
		pictures.takePhoto("c002", "0", 1);
		pictures.onPhotoBack(null, "c002", "102.jpg", picture(pictures, "102.jpg"));
		pictures.takePhoto("c003", "0", 2);
		pictures.onPhotoBack(null, "c003", "105_0.jpg", picture(pictures, "105_0.jpg"));
		// the insured's ID card is taken only through the card-recognition engine, whose licence refuses
		pictures.findViewById(R.id.bt_singlebutton).performClick();
		assertEquals("请检查资料是否完整", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aHoldersDeathListsTheChildsPolicyHerWaiverRiderCovers() throws Exception {
		// her own policy, and her daughter's (赵小雨, a minor) whose holder's waiver rider her death calls on
		Activity choice = claimFor(AgentStandIn.login(), "王芳", "110105197511203024", "身故", "1");
		ListView policies = (ListView) choice.findViewById(R.id.lv_poclitychoice);
		// Two policies are listed: her own and the one her waiver rider covers.
		assertEquals(2, policies.getAdapter().getCount());
		assertTrue(AgentStandIn.texts(policies), AgentStandIn.texts(policies).contains("合众福满堂年金保险"));
		for (int i = 0; i < 2; i++) {
			policies.getAdapter().getView(i, null, policies).findViewById(R.id.claim_select).performClick();
		}
		choice.findViewById(R.id.bt_singlebutton).performClick();
		Activity applicant = details(next(choice), "13811110002");
		// the applicant (受益人) may be the minor's guardian: the relation is open to choose
		TextView relation = (TextView) applicant.findViewById(R.id.relationship);
		until(() -> "受益人".equals(relation.getText().toString()));
		// The relation stays clickable here, so it can be chosen.
		assertTrue(relation.isClickable());
	}

	@Test
	public void aQualityAgentsClaimOnAPolicyWithMedicalAndAllowanceRidersOffersTheSmallClaimSupport() throws Exception {
		AgentStandIn agent = AgentStandIn.login("0000000000002", "TEST_PASSWORD2"); // 陈静, whose book reaches 品优 (7041)
		Activity choice = claimFor(agent, "孙丽", "110105198506062022", "痊愈", "0");
		ListView policies = (ListView) choice.findViewById(R.id.lv_poclitychoice);
		// Only the first policy is selected; the empty-selection check was covered in the first
		// test.
		policies.getAdapter().getView(0, null, policies).findViewById(R.id.claim_select).performClick();
		choice.findViewById(R.id.bt_singlebutton).performClick();
		Activity applicant = details(next(choice), "13811120001");
		// goodsale_claim becomes visible only after the server has answered, so until is used
		// instead of a direct assert.
		until(() -> applicant.findViewById(R.id.goodsale_claim).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, applicant.findViewById(R.id.rl_medical).getVisibility());
		assertEquals(View.VISIBLE, applicant.findViewById(R.id.allowance).getVisibility());
	}

	@Test
	public void aClaimHandedInIsListedHoldsNewOnesUntilSignedAndOpens() throws Exception {
		AgentStandIn agent = AgentStandIn.login();
		Map<String, Object> applicant = Json.of("beneName", "李明", "certiCode", "110105198003152018", "genderDesc", "男");
		// The claim is written straight into the server's store, so the app finds a claim that was
		// handed in without running the whole flow.
		Map<String, Object> handedIn = agent.server.store.save("claims", "claimId", Json.of("claimCaseInfoVO", Json.of(
				"applyPersonInfoVO", Json.of("personInfoVO", applicant), "accidentPersonInfoVO", Json.of("personInfo", applicant,
						"accidentDate", "2026-05-01", "accidentStatusDesc", "痊愈"), "accidentInfoVO", Json.of("accidentReason", "疾病"),
				"bankItemVO", Json.of("bankCodeName", "中国工商银行", "bankAccount", "6222****1000")), "claimImageList",
				Arrays.asList(Json.of("imageCataId", "c003", "imageList", Arrays.asList(Json.of("imageId", "105", "fileId", "501")))),
				"applyTime", "2026-05-03 10:00:00", "claimPdfId", "1"));
		// Worked example: acceptNo is "LP" followed by the claimId the store generated, and the
		// detail rows check it again at the end.
		handedIn.put("acceptNo", "LP" + handedIn.get("claimId"));

		Activity claim = agent.module("理赔");
		TextView warn = (TextView) claim.findViewById(R.id.claim_warn);
		// Waits for the warning; while an unsigned claim exists, the new-claim view is hidden.
		until(() -> warn.getVisibility() == View.VISIBLE);
		assertEquals("请将客户李明的案件归档后再进行新的理赔代办", warn.getText().toString());
		assertEquals(View.GONE, claim.findViewById(R.id.slclaim_view).getVisibility());

		claim.findViewById(R.id.custom_right_view).performClick();
		Activity records = next(claim);
		ListView list = (ListView) records.findViewById(R.id.lv_question);
		until(() -> AgentStandIn.rows(list) > 0);
		assertTrue(shown(records, "待申请人签名").contains("待申请人签名"));
		// Using getHeaderViewsCount as the position makes the first data row the one clicked,
		// whatever number of headers the list has.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		Activity signing = next(records);
		assertEquals(ElectronicSignatureActivity.class, signing.getClass());
		until(() -> ((TextView) signing.findViewById(R.id.sign_time)).getText().length() > 0);

		// the applicant (李明) signs on the pad, recognition on, with a photo; then the agent (张三): the claim is accepted
		signing.findViewById(R.id.tv_book_sign).performClick();
		// Signing is refused until a customer photo has been given.
		assertEquals("请上传客户免冠照片", ShadowToast.getTextOfLatestToast());
		Bitmap photo = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		((ElectronicSignatureActivity) signing).onPhotoBack(photo, "claim", "claim_01.jpg", picture(signing, "claim_01.jpg"));
		// sign returns the applicant's screen, and next gives the agent's signing screen.
		Activity agentSigning = next(sign(signing));
		assertEquals(ElectronicSignPolicyActivity.class, agentSigning.getClass());
		until(() -> ((TextView) agentSigning.findViewById(R.id.tv_role)).getText().length() > 0);
		assertEquals("张三", ((TextView) agentSigning.findViewById(R.id.tv_role)).getText().toString());
		assertEquals(ClaimApplyResultActivity.class, next(sign(agentSigning)).getClass());
		// Both signatures were written onto the stored claim record.
		assertTrue(handedIn.get("applySignVO") != null && handedIn.get("agentSignVO") != null);

		// signed by the applicant and the agent, the claim opens in detail
		claim.findViewById(R.id.custom_right_view).performClick();
		Activity signed = next(claim);
		ListView done = (ListView) signed.findViewById(R.id.lv_question);
		until(() -> AgentStandIn.rows(done) > 0);
		assertTrue(shown(signed, "已受理").contains("已受理"));
		done.performItemClick(null, done.getHeaderViewsCount(), 0);
		Activity detail = next(signed);
		assertEquals(ClaimDetailsActivity.class, detail.getClass());
		String rows = shown(detail, "理赔进度");
		// The rows are joined with |, so acceptNo must appear right after its label and before the
		// applicant.
		assertTrue(rows, rows.contains("受理号|" + handedIn.get("acceptNo") + "|申请人|李明"));
		assertTrue(rows, rows.contains("领款账户|中国工商银行 6222****1000"));
		assertTrue(rows, rows.contains("案件状态|已受理"));
	}
}
