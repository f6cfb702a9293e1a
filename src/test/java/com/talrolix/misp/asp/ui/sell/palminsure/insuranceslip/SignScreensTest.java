/*
 * Drives a proposal's signer list through its signing screens with Robolectric against StubServer,
 * reusing InsureHoderSignActivityTest's helpers to log in, list signers, sign on the pad and wait.
 * The private helpers build on one another: screen opens a row and waits for its document views,
 * signDocument reads and signs the form, save presses the single button and waits for the screen
 * to finish or start another, and sign chains all three. Tests shape the server's kept proposal
 * and signature records directly through the store before opening the list, then read those
 * records back to check what the saves kept. The server is stopped after each test, so store
 * changes never reach the next one.
 */
package com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talrolix.android.ui.AbsPhotoActivity;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.insure.SignedVO;
import com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Map;

import stubserver.Json;
import stubserver.StubServer;

/**
 * The proposal's other signers against the server stand-in (stubs/server), recognition on as the
 * app ships: once the holder has signed, the insured and then the agent sign the proposal form on
 * the kit's pad from the signer list; each signature is saved (7039) and the list shows it signed.
 * A minor insured under authorization is signed for by the authorizer, a named beneficiary under 18
 * gives the household book before the agent may sign, signatures of an earlier day are made again
 * (6090 returnType 4, 6094), and a charge from a frozen account fails (returnType 3).
 */
@RunWith(RobolectricTestRunner.class)
public class SignScreensTest {

	/**
	 * Each test starts the server through its login helper; stopping it here keeps every test's
	 * store separate.
	 */
	@After
	public void stopServer() {
		StubServer.stop();
	}

	/** Opens a signer's row of the list; returns its screen once its documents (or beneficiaries) are shown. */
	private static Activity screen(ListView signers, int row, int documents) throws Exception {
		// Taps the row through its laid-out child view, with the row index as both position and
		// id.
		signers.performItemClick(signers.getChildAt(row), row, row);
		// The list's context is the activity that starts the signer's screen, so its next started
		// intent is that screen.
		Activity screen = InsureHoderSignActivityTest.open(shadowOf((Activity) signers.getContext()).getNextStartedActivity());
		// The documents container fills only after the screen loads, so waiting for a first child
		// keeps the helpers from tapping views that do not exist yet.
		InsureHoderSignActivityTest.until(() -> screen.findViewById(documents) != null
				&& ((ViewGroup) screen.findViewById(documents)).getChildCount() > 0);
		return screen;
	}

	/** Reads the screen's proposal form and signs it on the pad; returns the screen. */
	private static Activity signDocument(Activity screen, int documents, int characters) throws Exception {
		ViewGroup document = (ViewGroup) screen.findViewById(documents);
		// Reading the form comes first. The intent that reading starts is taken and dropped, so
		// the intent read after the sign tap is the pad's and not the reading screen's.
		document.findViewById(R.id.tv_book_name).performClick();
		shadowOf(screen).getNextStartedActivity();
		TextView sign = (TextView) document.findViewById(R.id.tv_book_sign);
		sign.performClick();
		InsureHoderSignActivityTest.signOn(shadowOf(screen).getNextStartedActivity(), characters);
		// The sign view's tag is set to TRUE once the pad hands back a signature; the tests take
		// it as the signed mark.
		assertEquals(Boolean.TRUE, sign.getTag());
		return screen;
	}

	/** Saves a signer's screen (its pictures uploaded, then 7039); returns it once done. */
	private static Activity save(Activity screen) throws Exception {
		// Toasts are cleared first, so a toast found after the save came from it; null means the
		// save raised no message.
		ShadowToast.reset();
		screen.findViewById(R.id.bt_singlebutton).performClick();
		// A save ends either by finishing (back to the list) or by starting the next screen (the
		// premium or the pad), so the wait accepts either.
		InsureHoderSignActivityTest.until(() -> screen.isFinishing() || shadowOf(screen).peekNextStartedActivity() != null);
		assertNull(ShadowToast.getTextOfLatestToast());
		return screen;
	}

	private static Activity sign(ListView signers, int row, int documents, int characters) throws Exception {
		return save(signDocument(screen(signers, row, documents), documents, characters));
	}

	/** A picture taken for a signer's screen, as its camera gives it back. */
	private static void photo(Activity screen, String module, String name) throws Exception {
		// Calls onPhotoBack directly as the camera would, with a 60 by 40 JPEG written into the
		// screen's cache directory.
		File file = new File(screen.getCacheDir(), name);
		((AbsPhotoActivity) screen).onPhotoBack(AgentStandIn.photo(file, 60, 40), module, name, file.getPath());
	}

	/** Keeps signatures of a proposal for signers, signed on a day. */
	private static void signed(String policyId, String day, String... insureTypes) {
		// One record per signer type, keyed policyId_type with saveSignFlag Y and the given
		// signDate, written straight into the signatures collection.
		for (String type : insureTypes) {
			StubServer.get().store.all("signatures").add(Json.of("signId", policyId + "_" + type, "policyId", policyId,
					"insureType", type, "saveSignFlag", "Y", "signDate", day));
		}
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> map(Object record) {
		return (Map<String, Object>) record;
	}

	/**
	 * The tests put values into this record and expect the server's later replies for the proposal
	 * to carry them.
	 */
	private static Map<String, Object> kept(String policyId) {
		return StubServer.get().store.get("proposals", "policyId", policyId);
	}

	/**
	 * ISO local date of the test run, the form the signDate values use.
	 */
	private static String today() {
		return LocalDate.now().toString();
	}

	/** Taps a row of the signer list; returns the screen it starts, else null. */
	private static String opens(ListView signers, int row) {
		// Gives the started screen's class name, or null when the tap started nothing, which is
		// how a locked row is detected.
		signers.performItemClick(signers.getChildAt(row), row, row);
		Intent next = shadowOf((Activity) signers.getContext()).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	private static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// An empty string when there is no dialog or it is closed, so a contains check inside
		// until simply keeps polling.
		return dialog == null || !dialog.isShowing() ? "" : AgentStandIn.texts(dialog.getWindow().getDecorView());
	}

	@Test
	public void insuredAndThenAgentSignFromTheSignerListAndAFrozenAccountsChargeFails() throws Exception {
		// The signer list here has three rows: holder, insured and agent.
		String policyId = InsureHoderSignActivityTest.loginWithProposal();
		// the premium account (6083) is one its bank keeps frozen (stubs/server/frozen-accounts.txt)
		kept(policyId).put("palmAccounts", Json.of("palmCoveredBankVO", Json.of("bankCode", "1002", "bankAccount",
				"6222020200199887766")));
		// The holder's signature (01) is already kept for today, so signing starts at the insured.
		signed(policyId, today(), "01");
		ListView signers = InsureHoderSignActivityTest.signers(policyId);
		assertEquals(3, signers.getAdapter().getCount()); // no beneficiary named: none signs
		assertEquals("未签名", InsureHoderSignActivityTest.state(signers, 1));

		// the insured (the holder too) signs; the save goes back to the list
		assertTrue(sign(signers, 1, R.id.line_book_set, 2).isFinishing());
		// The list is fetched again after each save, because the old list still shows the states
		// from before it.
		signers = InsureHoderSignActivityTest.signers(policyId);
		assertEquals("已签名", InsureHoderSignActivityTest.state(signers, 1));

		// the agent (张三, the stand-in's agent) signs last; the save goes on to the premium (6090)
		Intent next = shadowOf(sign(signers, 2, R.id.line_books, 2)).getNextStartedActivity();
		assertEquals(InsureChargePremActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("已签名", InsureHoderSignActivityTest.state(InsureHoderSignActivityTest.signers(policyId), 2));

		// charged with the code made for it (6095): the bank refuses the frozen account, 支付失败 with 重新支付 (flag 1)
		Activity charge = InsureHoderSignActivityTest.open(next);
		// Asks for the payment code; the field holds six characters once the code arrives, and
		// buttonClick(null) then submits the charge.
		charge.findViewById(R.id.reg_send_message).performClick();
		EditText code = (EditText) charge.findViewById(R.id.input_number_editext);
		InsureHoderSignActivityTest.until(() -> code.getText().length() == 6);
		((InsureChargePremActivity) charge).buttonClick(null);
		InsureHoderSignActivityTest.until(() -> shadowOf(charge).peekNextStartedActivity() != null);
		Activity result = InsureHoderSignActivityTest.open(shadowOf(charge).getNextStartedActivity());
		assertEquals("支付失败", ((TextView) result.findViewById(R.id.tv_result)).getText().toString());
		assertTrue(((TextView) result.findViewById(R.id.tv_fail)).getText().toString().contains("账户已冻结"));
		// No paidTime is kept, so the refused charge recorded no payment.
		assertNull(kept(policyId).get("paidTime"));
		// The right-hand button is the retry, which opens the charge screen again.
		result.findViewById(R.id.bt_right).performClick();
		InsureHoderSignActivityTest.until(() -> shadowOf(result).peekNextStartedActivity() != null);
		assertEquals(InsureChargePremActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void signaturesOfAnEarlierDayAreMadeAgainWhenThePremiumIsAskedFor() throws Exception {
		String policyId = InsureHoderSignActivityTest.loginWithProposal();
		// Both customer signatures (01 and 02) are kept with yesterday's date.
		signed(policyId, LocalDate.now().minusDays(1).toString(), "01", "02");
		Activity agent = signDocument(screen(InsureHoderSignActivityTest.signers(policyId), 2, R.id.line_books), R.id.line_books, 2);
		// Saved by hand rather than through save(), because this save stops at a dialog instead of
		// finishing or starting a screen.
		agent.findViewById(R.id.bt_singlebutton).performClick();

		// the premium (6090) finds the customers' signatures of yesterday: 重新签署 (returnType 4), confirmed (6094)
		InsureHoderSignActivityTest.until(() -> dialogText().contains("请在当日完成电子签名及保费收取"));
		assertTrue(dialogText(), dialogText().contains("请在当日完成电子签名及保费收取"));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		InsureHoderSignActivityTest.until(() -> shadowOf(agent).peekNextStartedActivity() != null);
		assertEquals(SignatureActivity.class.getName(), shadowOf(agent).getNextStartedActivity().getComponent().getClassName());
		// After confirming, all three rows read unsigned again, the agent's fresh signature
		// included.
		ListView signers = InsureHoderSignActivityTest.signers(policyId);
		for (int row = 0; row < 3; row++) {
			assertEquals("未签名", InsureHoderSignActivityTest.state(signers, row));
		}
	}

	@Test
	public void aMinorInsuredUnderAuthorizationIsSignedForByTheAuthorizerWithTheHouseholdBook() throws Exception {
		// The logged-in proposal is not used; proposalFor makes the minor's proposal the test
		// works on.
		InsureHoderSignActivityTest.loginWithProposal();
		// 张伟 insures his niece (relation 4 亲属), a minor; 授权人信息 names her mother (kept by 7115, set here on the record)
		String policyId = InsureHoderSignActivityTest.proposalFor(Json.of("realName", "张伟", "gender", "M", "certiType", "1",
				"certiCode", "110105199001021238", "birthday", "1990-01-02", "customerId", 7001), Json.of("realName", "张小雨",
				"gender", "F", "certiType", "1", "certiCode", "110105201605060028", "birthday", "2016-05-06", "customerId", 7003,
				"relation", "4"));
		// (a name no other record holds: the pad's recognition offers it as the kept authorizer's)
		kept(policyId).put("authorizerVO", Json.of("name", "李秀英", "certiType", "1", "certiCode", "110105198206180625",
				"insuredAuthorizerRelation", "2", "insuredAuthorizerRelaName", "母女"));
		// The policy map is kept so the test can change its authorize flag later without fetching
		// the proposal again.
		Map<String, Object> policy = map(map(kept(policyId).get("proposalVO")).get("policy"));
		ListView signers = InsureHoderSignActivityTest.signers(policyId);

		// the authorizer signs the insured's side: her ID's pictures are the household book's pages (plain camera)
		Activity authorizer = screen(signers, 1, R.id.line_book_set);
		// With an authorizer kept, the insured's row opens AuthorizerSignActivity instead of the
		// insured's own screen.
		assertEquals(AuthorizerSignActivity.class, authorizer.getClass());
		assertEquals("授权人", ((TextView) authorizer.findViewById(R.id.tv_role)).getText().toString());
		assertEquals("女士", ((TextView) authorizer.findViewById(R.id.tv_gender)).getText().toString());
		assertTrue(authorizer.findViewById(R.id.line_idcard).isShown());
		// The three pictures are handed back before the form is signed, as the camera would return
		// them.
		photo(authorizer, "01_01", "01_01.jpg");
		photo(authorizer, "01_09", "01_09.jpg");
		photo(authorizer, "01_10", "01_10.jpg");
		assertTrue(save(signDocument(authorizer, R.id.line_book_set, 3)).isFinishing());
		// The insured's side is kept under policyId_02, and its insureTypeList names the
		// authorizer who signed.
		Map<String, Object> kept = StubServer.get().store.get("signatures", "signId", policyId + "_02");
		assertTrue(String.valueOf(kept.get("insureTypeList")).contains("李秀英"));
		assertEquals("已签名", InsureHoderSignActivityTest.state(InsureHoderSignActivityTest.signers(policyId), 1));

		// had the holder refused the authorization (policy.authorize N), the insured's own screen opens
		policy.put("authorize", "N");
		assertEquals(InsureInusredSignActivity.class.getName(), opens(InsureHoderSignActivityTest.signers(policyId), 1));
	}

	@Test
	public void aNamedBeneficiaryUnder18GivesTheHouseholdBookBeforeTheAgentMaySign() throws Exception {
		String policyId = InsureHoderSignActivityTest.loginWithProposal();
		// the legal heirs (6076, relationId 8): no beneficiary's row
		kept(policyId).put("beneVOList", Arrays.asList(Json.of("relationId", "8", "isLegal", "Y")));
		assertEquals(3, InsureHoderSignActivityTest.signers(policyId).getAdapter().getCount());

		// his wife (relationId 1, an adult: no pictures, she does not sign here) and his daughter of ten named
		// (relationId 2): the daughter's row (03) before the agent's, who waits for it
		kept(policyId).put("beneVOList", Arrays.asList(Json.of("relationId", "1", "realName", "李娜", "gender", "F",
				"certiType", "1", "certiCode", "110105198507081524", "birthday", "1985-07-08", "beneRate", "50"),
				Json.of("relationId", "2", "realName", "张小雨", "gender", "F", "certiType", "1", "certiCode",
						"110105201605060028", "birthday", "2016-05-06", "beneRate", "50")));
		signed(policyId, today(), "01", "02");
		ListView signers = InsureHoderSignActivityTest.signers(policyId);
		// The minor beneficiary's row takes index 2 as type 03, which moves the agent to index 3.
		assertEquals("03", ((SignedVO) signers.getAdapter().getItem(2)).getInsureType());
		// The agent's row opens nothing while the beneficiary's row is unsigned.
		assertNull(opens(signers, 3));

		Activity beneficiary = screen(signers, 2, R.id.line_benefitcard);
		assertEquals("请上传受益人户口本首页及本人页影像", ((TextView) beneficiary.findViewById(R.id.tv_picreminder)).getText().toString());
		// the pages taken with the plain camera, not the card-recognition engine
		beneficiary.findViewById(R.id.img_idcard_front).performClick();
		// The front image starts the plain capture action and not a recognition screen; its
		// picture is then handed back directly.
		assertEquals("android.media.action.IMAGE_CAPTURE", shadowOf(beneficiary).getNextStartedActivity().getAction());
		photo(beneficiary, "house_book", "0301-09.jpg");
		beneficiary.findViewById(R.id.img_idcard_back).performClick();
		// The back image's capture intent is taken and dropped, so the intent read after the save
		// is the save's own.
		shadowOf(beneficiary).getNextStartedActivity();
		photo(beneficiary, "house_book", "0301-10.jpg");
		// The beneficiary signs no form here: the save goes on to SignatureActivity rather than
		// finishing.
		assertEquals(SignatureActivity.class.getName(), shadowOf(save(beneficiary)).getNextStartedActivity().getComponent().getClassName());
		signers = InsureHoderSignActivityTest.signers(policyId);
		assertEquals("已签名", InsureHoderSignActivityTest.state(signers, 2));
		// With the beneficiary's row signed, the agent's row now opens the agent's signing screen.
		assertEquals(InsureAgentSignActivity.class.getName(), opens(signers, 3));
	}
}
