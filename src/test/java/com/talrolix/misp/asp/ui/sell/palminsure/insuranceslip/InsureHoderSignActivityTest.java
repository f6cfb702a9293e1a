/*
 * Drives the holder's signing step end to end against StubServer. A test logs the agent in and
 * stores a proposal, then opens its signer list (SignatureActivity). It clicks the holder row to
 * reach InsureHoderSignActivity, and works that screen's gates in order: photo, reading the form,
 * copying where asked, then signing. Each pad is opened from the intent the screen starts, and
 * until() polls the main looper while the server and recognition answer off the test thread.
 * getNextStartedActivity pops one intent from the queue of started activities. Tests therefore pop
 * every intent they trigger, or a later pop would return a stale intent.
 */
package com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.org.bjca.anysign.android.api.core.CommentActivity;
import cn.org.bjca.anysign.android.api.core.UI.DoodleView;
import cn.org.bjca.anysign.android.api.core.UI.FaceEditText;

import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.net.helper.HttpHelper;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.insure.SignedVO;
import com.talrolix.misp.asp.ui.loading.LoginActivity;
import com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.Json;
import stubserver.StubServer;
import stubserver.Users;

/**
 * The holder's signing step against the server stand-in (stubs/server), recognition on as the app
 * ships: from a proposal's signer list the holder signs the proposal form on the signature kit's
 * pad, each character checked by the recognition service; the signature and the holder's photo are
 * saved (7039) and the signer list shows the holder signed. The holder of a product over one year
 * copies its statement out (抄录) on the kit's copy pad before signing.
 */
@RunWith(RobolectricTestRunner.class)
public class InsureHoderSignActivityTest {

	/**
	 * Each test starts the server through loginWithProposal(); stopping it here keeps one test's
	 * server from outliving it.
	 */
	@After
	public void stopServer() {
		StubServer.stop();
	}

	/**
	 * Checks the condition and, while it is false, sleeps 10 ms and runs pending main-looper work,
	 * up to 800 rounds (about 8 s). On time-out it returns without failing, so the caller's next
	 * assertion is what reports it.
	 */
	static void until(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 800 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Builds and starts whatever activity the intent names. The intent must carry an explicit
	 * component, as started intents do here, or getComponent() gives null.
	 */
	static Activity open(Intent intent) throws Exception {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Logs the stand-in's agent (张三) in, and keeps a proposal of the agent's for 张伟 (holder and insured). */
	static String loginWithProposal() throws Exception {
		StubServer.start();
		HttpHelper.HTTP_REQUEST_TEXT_URL = null;
		// The login page is built before the token wait, and the credentials are typed only after
		// a non-empty app token is held.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		until(() -> !"".equals(AuthorizationManager.getAppToken(login)));
		((EditText) login.findViewById(R.id.login_user_editext)).setText("0000000000000");
		((EditText) login.findViewById(R.id.login_password_editext)).setText("TEST_PASSWORD");
		login.findViewById(R.id.goto_home).performClick();
		until(() -> shadowOf(login).peekNextStartedActivity() != null);
		// The home screen's intent is popped here, so a later pop in the test returns the intent
		// the test itself triggered.
		shadowOf(login).getNextStartedActivity();
		return proposalFor(Json.of("realName", "张伟", "gender", "M", "certiType", "1", "certiCode", "110105199001021238",
				"birthday", "1990-01-02", "customerId", 7001, "mobileTel", "13912345678"));
	}

	/** Keeps a proposal of the agent's for a person (holder and insured). */
	static String proposalFor(Map<String, Object> person) throws Exception {
		// The holder map is copied before relation "5" is added, so the holder's own map is left
		// as given.
		Map<String, Object> insured = new LinkedHashMap<String, Object>(person);
		insured.put("relation", "5");
		return proposalFor(person, insured);
	}

	/** Keeps a proposal form of the agent's, submitted (6091), for a holder and an insured. */
	static String proposalFor(Map<String, Object> holder, Map<String, Object> insured) throws Exception {
		// The store keys the saved proposal by policyId and returns the saved map, from which the
		// id is read back. agentId is looked up from the logged-in account, so the proposal
		// belongs to that agent.
		Map<String, Object> proposal = StubServer.get().store.save("proposals", "policyId", Json.of("proposalVO",
				Json.of("holder", holder, "insured", insured, "policy", Json.of("prem", 3600.0), "agentId",
						StubServer.get().users.byName(Users.AGENT, "0000000000000").id), "palmAgents",
				Json.of("agentVO", Json.of("realName", "张三", "agentCode", "0000000000000")), "submitTime", "2026-01-05 10:00:00"));
		return String.valueOf(proposal.get("policyId"));
	}

	/** The holder's signing screen, from a proposal's signer list, once its document (7040) is shown. */
	static InsureHoderSignActivity holderScreen(ListView signers) throws Exception {
		// Row 0 is the holder row; the signing test asserts its insureType "01".
		signers.performItemClick(signers.getChildAt(0), 0, 0);
		InsureHoderSignActivity activity = (InsureHoderSignActivity) open(shadowOf((Activity) signers.getContext()).getNextStartedActivity());
		ViewGroup document = (ViewGroup) activity.findViewById(R.id.line_book_set);
		// The screen fills line_book_set only when the document reply arrives, so the wait ends
		// once a child view exists.
		until(() -> document.getChildCount() > 0);
		return activity;
	}

	/** The holder's photo with the ID card, as the camera gives it back. */
	static void holderPhoto(InsureHoderSignActivity activity) throws Exception {
		// The file lives in the activity's cache dir, and onPhotoBack is called directly with type
		// "01", the file name and its path, as the camera result would deliver them.
		File photo = new File(activity.getCacheDir(), "01_01.jpg");
		activity.onPhotoBack(AgentStandIn.photo(photo, 40, 60), "01", "01_01.jpg", photo.getPath());
	}

	/** The signer list of a proposal (7128), once its rows are shown. */
	static ListView signers(String policyId) throws Exception {
		// POLICYID goes in as a String; the wait ends once the adapter holds at least one signer
		// row.
		Activity list = Robolectric.buildActivity(SignatureActivity.class, new Intent().putExtra("POLICYID", policyId)).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.signature_list);
		until(() -> rows.getAdapter().getCount() > 0);
		return rows;
	}

	static String state(ListView signers, int row) {
		return ((SignedVO) signers.getAdapter().getItem(row)).getState();
	}

	/**
	 * Depth-first and parent before children, so an index into the result counts views in layout
	 * tree order.
	 */
	private static void collect(View view, Class<?> type, List<View> found) {
		if (type.isInstance(view)) {
			found.add(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), type, found);
			}
		}
	}

	/**
	 * index picks the nth match in that order, for example Button index 1 is the second button
	 * found. Fewer matches throw IndexOutOfBoundsException.
	 */
	private static <T extends View> T find(View root, Class<T> type, int index) {
		List<View> found = new ArrayList<View>();
		collect(root, type, found);
		return type.cast(found.get(index));
	}

	/**
	 * One event with equal down and event times, dispatched straight to the view and then recycled
	 * to the MotionEvent pool.
	 */
	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/**
	 * Writes on the kit's pad (its SuperSign pad opened by the screen's sign intent) a character at a
	 * time, each one sent to the recognition service, and confirms.
	 */
	public static void signOn(Intent padIntent, int characters) throws Exception {
		Activity pad = open(padIntent);
		View content = pad.findViewById(android.R.id.content);
		DoodleView doodle = find(content, DoodleView.class, 0);
		Button confirm = find(content, Button.class, 1);
		FaceEditText written = find(content, FaceEditText.class, 0);
		for (int c = 0; c < characters; c++) {
			// Each round taps the confirm button (an ACTION_UP only) and idles the looper so the
			// tap is handled before the stroke is drawn.
			touch(confirm, MotionEvent.ACTION_UP, 1, 1);
			shadowOf(Looper.getMainLooper()).idle();
			stroke(doodle);
			// The fixed pause gives recognition time to start before polling; until() then bounds
			// the rest of the wait.
			Thread.sleep(1500);
			// the character is recognised (the pad puts it into its line) before the next one is written
			int length = (c + 1) * 4;
			until(() -> written.length() >= length);
		}
		// A last tap on the same button once all characters are in, then an idle so the pad
		// handles it.
		touch(confirm, MotionEvent.ACTION_UP, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** One character written on a pad: a stroke across its drawing view. */
	private static void stroke(View doodle) {
		// Down at (50, 80), then 15 moves with x from 58 to 170 in steps of 8 and y cycling 89,
		// 98, 107, 116, 80, then up at (178, 120).
		touch(doodle, MotionEvent.ACTION_DOWN, 50, 80);
		for (int i = 1; i <= 15; i++) {
			touch(doodle, MotionEvent.ACTION_MOVE, 50 + i * 8, 80 + (i % 5) * 9);
		}
		touch(doodle, MotionEvent.ACTION_UP, 178, 120);
	}

	/**
	 * Copies a text out (抄录) on the kit's copy pad (its CommentActivity opened by the screen's copy
	 * intent), a character at a time, each one recognised by the recognition service, and confirms.
	 */
	public static void copyOn(Intent padIntent, String text) throws Exception {
		// Unlike signOn there is no tap before each stroke, and one stroke is drawn per character
		// of the text, so its length sets the number of rounds.
		Activity pad = open(padIntent);
		View content = pad.findViewById(android.R.id.content);
		DoodleView doodle = find(content, DoodleView.class, 0);
		FaceEditText written = find(content, FaceEditText.class, 0);
		for (int c = 0; c < text.length(); c++) {
			stroke(doodle);
			Thread.sleep(1000);
			int length = (c + 1) * 4;
			until(() -> written.length() >= length);
		}
		// The second button in tree order confirms the copy once every character has reached the
		// field.
		touch(find(content, Button.class, 1), MotionEvent.ACTION_UP, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theSigningLinkGoesToAHolderWhoFollowsTheAccountAndOtherwiseTheAccountsPictureIsShared() throws Exception {
		// The first proposal's holder gets the link sent directly, and success shows only as the
		// toast.
		InsureHoderSignActivity followed = holderScreen(signers(loginWithProposal())); // 张伟 follows the company's account
		followed.findViewById(R.id.send_sign).performClick(); // 发送签名链接 (7131)
		until(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());

		Application app = RuntimeEnvironment.getApplication();
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		// Installing a package of this name gives the share window's option an app to start for
		// the second holder.
		shadowOf(app.getPackageManager()).installPackage(wechat);
		InsureHoderSignActivity other = holderScreen(signers(proposalFor(Json.of("realName", "李娜", "gender", "F", "certiType", "1",
				"certiCode", "110105199203041520", "birthday", "1992-03-04", "customerId", 7002))));
		other.findViewById(R.id.send_sign).performClick();
		// For a holder who does not follow, the send click shows a prompt instead of sending.
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertEquals("请先让投保人李娜扫码关注公司微信公众号，关注后再发送签名链接。",
				((TextView) prompt.findViewById(R.id.dialog_content)).getText().toString());
		// Confirming opens a popup window, and the wait ends once it is showing.
		prompt.findViewById(R.id.dialog_confirm).performClick(); // 分享 (7132): the share window, then 微信
		until(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.invitation_wechat).performClick();
		Intent sent = shadowOf(app).getNextStartedActivity();
		assertEquals("com.tencent.mm", sent.getPackage());
		byte[] picture = sent.getByteArrayExtra("wx_image");
		// The shared bytes must decode to the same bitmap as the drawable dev_image_type02.
		assertTrue(BitmapFactory.decodeByteArray(picture, 0, picture.length)
				.sameAs(BitmapFactory.decodeResource(app.getResources(), R.drawable.dev_image_type02)));
	}

	@Test
	public void holderSignsTheFormOnThePadWithRecognitionOnAndTheSignerListShowsItSigned() throws Exception {
		String policyId = loginWithProposal();
		ListView signers = signers(policyId);
		// Before signing, row 0 is the holder's row and is still unsigned.
		assertEquals("01", ((SignedVO) signers.getAdapter().getItem(0)).getInsureType());
		assertEquals("未签名", state(signers, 0));
		InsureHoderSignActivity activity = holderScreen(signers);
		assertFalse(activity.findViewById(R.id.line_idcard).isShown()); // an adult gives no household book
		ViewGroup document = (ViewGroup) activity.findViewById(R.id.line_book_set);
		TextView sign = (TextView) document.findViewById(R.id.tv_book_sign);

		// The gates are checked in order: first the photo is missing, and only with the photo does
		// the reading gate speak.
		sign.performClick();
		assertEquals("请先拍摄手持身份证影像", ShadowToast.getTextOfLatestToast());
		holderPhoto(activity);
		sign.performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().matches("请先阅读.+才能进行签名"));
		document.findViewById(R.id.tv_book_name).performClick();
		// Opening the form starts InsureBookViewActivity; popping it here leaves the pad's intent
		// as the next one.
		assertEquals(InsureBookViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		sign.performClick();
		signOn(shadowOf(activity).getNextStartedActivity(), 2);
		// A TRUE tag on the sign view is the screen's mark that the pad came back signed.
		assertEquals(Boolean.TRUE, sign.getTag());
		activity.findViewById(R.id.bt_singlebutton).performClick();
		// The save goes to the server, so the test waits until the screen has started its next
		// activity.
		until(() -> shadowOf(activity).peekNextStartedActivity() != null);

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SignatureActivity.class.getName(), next.getComponent().getClassName());
		ListView after = signers(next.getStringExtra("POLICYID"));
		assertEquals("已签名", state(after, 0));
		assertEquals("未签名", state(after, 1));
		// Exactly one signature record is stored for the proposal after a single save.
		assertTrue(StubServer.get().store.find("signatures", Json.of("policyId", policyId)).size() == 1);
	}

	@Test
	public void theHolderOfAProductOverOneYearCopiesTheStatementOutBeforeSigning() throws Exception {
		String policyId = loginWithProposal();
		@SuppressWarnings("unchecked")
		Map<String, Object> proposalVO = (Map<String, Object>) StubServer.get().store.get("proposals", "policyId", policyId).get("proposalVO");
		// insured for one year: nothing copied, the form is signed on the signature pad at once
		proposalVO.put("products", java.util.Arrays.asList(Json.of("productId", 103, "coveragePeriod", "2", "coverageYear", 1)));
		InsureHoderSignActivity oneYear = holderScreen(signers(policyId));
		ViewGroup oneYearForm = (ViewGroup) oneYear.findViewById(R.id.line_book_set);
		// With coverageYear 1 the copy row is hidden, and the form is signed at once.
		assertFalse(oneYearForm.findViewById(R.id.tv_book_copy).isShown());
		holderPhoto(oneYear);
		oneYearForm.findViewById(R.id.tv_book_name).performClick();
		// The book view's intent is popped so the sign click's pad intent comes next.
		shadowOf(oneYear).getNextStartedActivity();
		oneYearForm.findViewById(R.id.tv_book_sign).performClick();
		signOn(shadowOf(oneYear).getNextStartedActivity(), 2);
		assertEquals(Boolean.TRUE, oneYearForm.findViewById(R.id.tv_book_sign).getTag());

		// insured for life: 抄录 on the proposal form, before its signature
		proposalVO.put("products", java.util.Arrays.asList(Json.of("productId", 101, "coveragePeriod", "1", "coverageYear", 999)));
		InsureHoderSignActivity life = holderScreen(signers(policyId));
		ViewGroup document = (ViewGroup) life.findViewById(R.id.line_book_set);
		TextView copy = (TextView) document.findViewById(R.id.tv_book_copy);
		assertTrue(copy.isShown());
		holderPhoto(life);
		document.findViewById(R.id.tv_book_name).performClick();
		shadowOf(life).getNextStartedActivity();
		document.findViewById(R.id.tv_book_sign).performClick();
		assertEquals("请先抄录，再进行签名", ShadowToast.getTextOfLatestToast());
		copy.performClick();
		Intent pad = shadowOf(life).getNextStartedActivity();
		// Copying opens the kit's CommentActivity rather than the signing pad.
		assertEquals(CommentActivity.class.getName(), pad.getComponent().getClassName());
		copyOn(pad, "本人已阅读保险条款、产品说明书和投保提示书，了解本产品的特点和保单利益的不确定性");
		// The copy view gets the same TRUE tag the sign view gets after signing.
		assertEquals(Boolean.TRUE, copy.getTag());
		document.findViewById(R.id.tv_book_sign).performClick();
		signOn(shadowOf(life).getNextStartedActivity(), 2);
		life.findViewById(R.id.bt_singlebutton).performClick();
		until(() -> shadowOf(life).peekNextStartedActivity() != null);
		// the copy is kept with the signature (7039)
		assertEquals(SignatureActivity.class.getName(), shadowOf(life).getNextStartedActivity().getComponent().getClassName());
		// The saved record is found by signId, the policy id plus "_01", and its string form must
		// hold a copyPicStr value starting iVBOR.
		assertTrue(String.valueOf(StubServer.get().store.get("signatures", "signId", policyId + "_01")).contains("copyPicStr=iVBOR"));
	}
}
