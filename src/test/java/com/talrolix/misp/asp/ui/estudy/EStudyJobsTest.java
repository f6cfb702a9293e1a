package com.talrolix.misp.asp.ui.estudy;

import static com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn.until;
import static com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.constants.ModuleConfig;
import com.talrolix.misp.asp.ui.HomeActivity;
import com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn;
import com.talrolix.misp.asp.widget.suixinbo.LiveListActivity;
import com.talrolix.misp.asp.widget.suixinbo.views.LiveActivity;
import com.talrolix.misp.asp.widget.suixinbo.views.LivePredictActivity;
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

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Map;

import stubserver.Json;
import stubserver.StubServer;

/**
 * The EStudy tab's jobs against the server stand-in (stubs/server), logged in as its agent: the
 * live sign-in, rooms (a trailer's page among them) and replays, joining a room on the live SDK stand-in; a training check-in
 * kept and listed; a topic (专题) of the study library.
 */
@RunWith(RobolectricTestRunner.class)
public class EStudyJobsTest {

	private HomeActivity home;

	/**
	 * Runs before every test, so each test starts on a freshly logged-in home with the EStudy grid
	 * selected.
	 */
	@Before
	public void login() throws Exception {
		home = AgentStandIn.login().home;
		home.findViewById(R.id.e_study).performClick();
	}

	@After
	public void stopServer() {
		StubServer.stop();
	}

	/** Taps a tile of the EStudy grid and waits for the screen it starts. */
	private Intent tile(String name) throws Exception {
		// The grid is filled from queued main-looper work after the tab click, so the looper is
		// drained before the adapter is read.
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) home.findViewById(R.id.study_gridview);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Tiles are found by their ModuleConfig moduleName rather than by position, so these
			// tests do not depend on the tile order.
			if (name.equals(((ModuleConfig) grid.getAdapter().getItem(i)).moduleName)) {
				grid.getAdapter().getView(i, null, grid).performClick();
				// The tile may start its screen after asynchronous work such as the live sign-in,
				// so the test polls with until before it takes the intent; peek leaves the intent
				// queued and get then removes it.
				until(() -> shadowOf(home).peekNextStartedActivity() != null);
				return shadowOf(home).getNextStartedActivity();
			}
		}
		// Reached only when no tile carries the name, for example when the logged-in agent lacks
		// that module.
		throw new AssertionError("no tile " + name);
	}

	private static <T extends Activity> T open(Intent intent, Class<T> type) {
		// Compares class names first, so a wrong screen fails with both names shown instead of
		// failing later on a cast or a missing view.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup() takes the activity through create, start and resume, so any loading done on
		// resume has already been asked for when the test reads views.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void liveSignsInListsRoomsAndReplaysAndJoinsARoom() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The live screens ask for these runtime permissions; granting them up front keeps any
		// permission prompt from stopping the flow.
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
				Manifest.permission.READ_PHONE_STATE, Manifest.permission.WAKE_LOCK, Manifest.permission.MODIFY_AUDIO_SETTINGS,
				Manifest.permission.READ_EXTERNAL_STORAGE);
		LiveListActivity live = open(tile("直播"), LiveListActivity.class);
		ListView rooms = (ListView) live.findViewById(R.id.live_list);
		until(() -> rows(rooms) == 3);
		assertEquals(3, rows(rooms));

		// An agent may watch but not start a broadcast (7108).
		live.findViewById(R.id.bt_singlebutton).performClick();
		// Toasts can arrive after a server round trip, so the test polls for the text before
		// asserting it.
		until(() -> "您没有发起直播的权限".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("您没有发起直播的权限", ShadowToast.getTextOfLatestToast());

		// The second room asks for its password, which the stand-in checks (7134).
		shadowOf(rooms).performItemClick(1);
		AlertDialog password = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) password.findViewById(R.id.password_editext)).setText("999");
		password.findViewById(R.id.tv_makesure).performClick();
		until(() -> "直播密码不正确".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("直播密码不正确", ShadowToast.getTextOfLatestToast());

		// The first room is open: a viewer picks how to watch and joins it on the live SDK.
		shadowOf(rooms).performItemClick(0);
		Dialog mode = ShadowDialog.getLatestDialog();
		// Picks the first entry of the viewing-mode list. That choice makes the live list start
		// LiveActivity, which is the next started intent.
		shadowOf((ListView) mode.findViewById(R.id.drop_dialog_listview)).performItemClick(0);
		LiveActivity room = open(shadowOf(live).getNextStartedActivity(), LiveActivity.class);
		TextView state = (TextView) room.findViewById(R.id.live_state);
		until(() -> "观看中".equals(state.getText().toString()));
		assertEquals("观看中", state.getText().toString());
		assertEquals("新人岗前培训直播", ((TextView) room.findViewById(R.id.live_title)).getText().toString());

		// The company's room scheduled ahead is a trailer: 预约直播 opens its 直播预告 page, whose hidden share fields the screen reads.
		assertEquals("预约直播 2028-01-06 19:30:00", ((TextView) rooms.getAdapter().getView(2, null, rooms)
				.findViewById(R.id.live_room_state)).getText().toString());
		// Tapping the scheduled room starts LivePredictActivity instead of LiveActivity.
		shadowOf(rooms).performItemClick(2);
		LivePredictActivity trailer = open(shadowOf(live).getNextStartedActivity(), LivePredictActivity.class);
		String page = new String(new URL(shadowOf((WebView) trailer.findViewById(R.id.webView)).getLastLoadedUrl()).openStream()
				.readAllBytes(), StandardCharsets.UTF_8);
		// The page must carry the trailer's title and a hidden shareurl input with an http value;
		// the screen reads that field when sharing.
		assertTrue(page, page.contains("2028年开门红启动大会") && page.contains("name=\"shareurl\" value=\"http://"));
		// Back closes the opened share panel and keeps the trailer page; the next back leaves it.
		trailer.findViewById(R.id.custom_right_view).performClick();
		// The first back press only hides the share panel opened by custom_right_view, so the
		// activity must not finish yet.
		trailer.onBackPressed();
		assertEquals(View.GONE, trailer.findViewById(R.id.share).getVisibility());
		assertFalse(trailer.isFinishing());
		trailer.onBackPressed();
		assertTrue(trailer.isFinishing());

		// Switching to the record tab reuses the same ListView, which is why replays is read again
		// from the same id.
		live.findViewById(R.id.live_list_tab_record).performClick();
		// Drains the tab switch before polling, so the count checked is from the replay list and
		// not the old room list.
		shadowOf(Looper.getMainLooper()).idle();
		ListView replays = (ListView) live.findViewById(R.id.live_list);
		until(() -> rows(replays) == 2);
		assertEquals(2, rows(replays));
	}

	@Test
	public void aCheckInToARunningClassIsKeptAndListedAnUnknownClassRefused() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
		// Places the device at latitude 30.5728, longitude 104.0668; the class places saved below
		// are measured against this point.
		AgentStandIn.deviceFix(30.5728, 104.0668);

		AgentCheckWorkActivity checkWork = open(tile("培训"), AgentCheckWorkActivity.class);
		ListView days = (ListView) checkWork.findViewById(R.id.recruits_checkwork_listview);
		checkIn(checkWork, "99");
		until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("未找到该培训班"));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("未找到该培训班"));
		assertEquals(0, rows(days));
		// the class was located today (7144) some 5 km away, then where the agent is
		Map<String, Object> place = StubServer.get().store.save("classPlaces", "id", Json.of("classId", "4", "day",
				LocalDate.now().toString(), "classAddress", "总公司培训中心301", "latitude", "30.6180", "longitude", "104.0668"));
		checkIn(checkWork, "4");
		until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("范围"));
		// At 5 km away the check-in is refused with the out-of-range message.
		assertEquals("您不在培训班考勤定位的范围内，不能签到", ShadowToast.getTextOfLatestToast());
		// Moves the place to 0.0002° ≈ 22 m from the device, which the next check-in accepts.
		place.put("latitude", "30.5730");
		checkIn(checkWork, "4");
		// A kept check-in shows up as one listed day; the wait covers the reply and the list
		// refresh.
		until(() -> rows(days) == 1);
		assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, rows(days));
	}

	/** Scan on the check-in screen: located, then the scanner hands back the class's code. */
	private static void checkIn(AgentCheckWorkActivity checkWork, String classCode) throws Exception {
		// custom_right_view starts the check-in flow. The screen may start other screens for a
		// result before it starts the scanner.
		checkWork.findViewById(R.id.custom_right_view).performClick();
		// the started screens are kept for the whole test: the scanner is the last one
		until(() -> {
			// Started intents stay queued in order across the whole test. Any queued intent that
			// is not the scanner is removed, so the poll ends only when the scanner's intent is at
			// the head.
			ShadowActivity.IntentForResult next = shadowOf(checkWork).peekNextStartedActivityForResult();
			if (next != null && !CommonQrScanActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
				shadowOf(checkWork).getNextStartedActivityForResult();
			}
			return next != null && CommonQrScanActivity.class.getName().equals(next.intent.getComponent().getClassName());
		});
		Intent scan = shadowOf(checkWork).getNextStartedActivityForResult().intent;
		assertEquals(CommonQrScanActivity.class.getName(), scan.getComponent().getClassName());
		// Hands the scanner's result back under the result code 607, with the class code in the
		// SCAN_RESULT extra that the screen reads.
		shadowOf(checkWork).receiveResult(scan, 607, new Intent().putExtra("SCAN_RESULT", classCode));
	}

	@Test
	public void aTopicOpensWithItsArticles() throws Exception {
		// Built with visible() but not resumed, so the pager lays out its pages and each page
		// loads its column.
		StudyInfoActivity study = Robolectric.buildActivity(StudyInfoActivity.class, tile("学习")).create().start().visible().get();
		// Two column tabs appear once the column list has arrived.
		until(() -> ((LinearLayout) study.findViewById(R.id.mRadioGroup_content)).getChildCount() == 2);
		// "knowledge:1" is the fragment for the second column. It is looked up once, and its view
		// is polled until it appears, because the pager may create it before it is laid out.
		android.app.Fragment products = study.getFragmentManager().findFragmentByTag("knowledge:1");
		until(() -> products.getView() != null && rows((ListView) products.getView().findViewById(R.id.knowledge_fragment_list)) == 3);
		ListView docs = (ListView) products.getView().findViewById(R.id.knowledge_fragment_list);
		assertEquals(3, rows(docs));
		// Adds the header count so that +2 lands on the third data row, which is the topic entry
		// that opens KnowledgespecialActivity.
		shadowOf(docs).performItemClick(docs.getHeaderViewsCount() + 2);
		KnowledgespecialActivity topic = open(shadowOf(study).getNextStartedActivity(), KnowledgespecialActivity.class);
		ListView articles = (ListView) topic.findViewById(R.id.docs_list);
		until(() -> rows(articles) == 2);
		assertEquals(2, rows(articles));
	}
}
