package com.talrolix.misp.asp.ui.internalworker;

import static com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn.until;
import static com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn.rows;
import static com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.net.helper.HttpHelper;
import com.talrolix.android.net.helper.InternalInfo;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.ui.internalworker.trainning.InternalClassesActivity;
import com.talrolix.misp.asp.ui.internalworker.trainning.InternalClassesDetailActivity;
import com.talrolix.misp.asp.ui.internalworker.trainning.StudentTrainningInfo;
import com.talrolix.misp.asp.ui.loading.LoginActivity;
import com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn;
import com.talrolix.misp.asp.widget.location.LocationActivity;
import com.talrolix.misp.asp.widget.suixinbo.LiveListActivity;
import com.talrolix.misp.asp.widget.suixinbo.views.LiveActivity;
import com.talrolix.misp.asp.widget.suixinbo.views.LiveForActivity;
import com.talrolix.misp.asp.widget.suixinbo.views.LiveIntegraDetailedlActivity;
import com.talrolix.misp.asp.widget.suixinbo.views.PublishLiveActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.Json;
import stubserver.StubServer;

/**
 * The login screen's internal-staff branch against the backend stand-in (stubs/server): the
 * internal user of its users file logs in with 7099 and reaches InternalHomePage; a wrong
 * password keeps the login screen with the server's message (read from the reply's message, not
 * the agent's showMessage). The staff member opens live (its live sign-in, 7100), locates a class
 * (7144) on the map screen and opens its attendance (7145, 7146); sees the live points kept for it
 * on 积分明细 (7157); publishes a room (7101) for the organs chosen on 直播对象 that the live list
 * shows, with its members (7111).
 */
@RunWith(RobolectricTestRunner.class)
public class InternalLoginTest {

	@Before
	public void startServer() throws Exception {
		// Started before every test, while @AfterClass stops it only once after the whole class.
		StubServer.start();
		// The static request URL on HttpHelper is set to null before every test.
		HttpHelper.HTTP_REQUEST_TEXT_URL = null;
	}

	@AfterClass
	public static void stopServer() {
		StubServer.stop();
	}

	/**
	 * Reads the body of the latest custom alert dialog. When there is no dialog, or it has no
	 * dialog_content view, it returns "", so a missing dialog fails as a text mismatch instead of
	 * a NullPointerException.
	 */
	private static String dialogText() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		TextView content = dialog == null ? null : (TextView) dialog.findViewById(R.id.dialog_content);
		return content == null ? "" : content.getText().toString();
	}

	/** An authorised login screen with internal staff chosen and the given name and password typed in. */
	private LoginActivity internalLogin(String password) throws Exception {
		// setup() resumes the screen, which starts its authorisation; an empty app token means
		// that authorisation has not finished yet.
		ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
		until(() -> !"".equals(AuthorizationManager.getAppToken(controller.get())));
		LoginActivity login = controller.get();
		login.findViewById(R.id.rb_internal).performClick();
		// The hint changes when the internal branch is picked, which shows the radio click took
		// effect before the fields are filled.
		assertEquals("请输入e合众内勤帐号", ((EditText) login.findViewById(R.id.login_user_editext)).getHint().toString());
		((EditText) login.findViewById(R.id.login_user_editext)).setText("neiqin01");
		((EditText) login.findViewById(R.id.login_password_editext)).setText(password);
		login.findViewById(R.id.goto_home).performClick();
		return login;
	}

	/** Logs the internal staff member in to the internal home screen. */
	private InternalHomePage internalHome() throws Exception {
		LoginActivity login = internalLogin("Neiqin1234");
		// The login reply arrives asynchronously; the next started intent is the home screen.
		until(() -> shadowOf(login).peekNextStartedActivity() != null);
		// The home is built from the login's intent so that it receives whatever the login put on
		// it.
		return Robolectric.buildActivity(InternalHomePage.class, shadowOf(login).getNextStartedActivity()).setup().get();
	}

	@Test
	public void internalStaffLoginReachesTheInternalHome() throws Exception {
		LoginActivity login = internalLogin("Neiqin1234");
		until(() -> shadowOf(login).peekNextStartedActivity() != null);

		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(InternalHomePage.class.getName(), next.getComponent().getClassName());
		// A successful login finishes the login screen after it starts the internal home.
		assertTrue(login.isFinishing());
		assertEquals("neiqin01", InternalInfo.getUserName(login));
		// The saved login choice reads back as "02", the same value the auto-login test seeds
		// before its own login.
		assertEquals("02", AuthorizationManager.getLoginChecked(login));

		InternalHomePage home = Robolectric.buildActivity(InternalHomePage.class, next).setup().get();
		assertEquals("李四", ((TextView) home.findViewById(R.id.user_name)).getText().toString());
		// The login leaves a 32-character token in InternalHomePage's static token field.
		assertEquals(32, InternalHomePage.token.length());
	}

	@Test
	public void anAgentsKeptAutoLoginIsNotSentForTheStaffMember() throws Exception {
		// the agent kept for auto-login on this device; the staff member was the last to log in
		AuthorizationManager.saveUserInfo(RuntimeEnvironment.getApplication(), "0000000000000", "AGENT_TOKEN", "张三");
		// Leaves the agent saved for auto-login, with user id 10001 and auto-login on, which the
		// staff login must not send.
		AuthorizationManager.saveUserIdAndIsAuto(RuntimeEnvironment.getApplication(), "10001", true);
		InternalInfo.saveUserName(RuntimeEnvironment.getApplication(), "neiqin01");
		AuthorizationManager.saveLoginChecked(RuntimeEnvironment.getApplication(), "02");
		ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
		until(() -> !"".equals(AuthorizationManager.getAppToken(controller.get())));
		LoginActivity login = controller.get();
		// Switching to agent and back to internal runs the radio handlers again; the user name is
		// not typed, so the field is filled from the saved staff name.
		login.findViewById(R.id.rb_agent).performClick();
		login.findViewById(R.id.rb_internal).performClick();
		((EditText) login.findViewById(R.id.login_password_editext)).setText("Neiqin1234");
		login.findViewById(R.id.goto_home).performClick();
		// Ends on whichever comes first: a started screen on success or a toast on failure.
		until(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);

		// No toast means the login was not refused because of the agent's kept data.
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(InternalHomePage.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void internalStaffOpensLiveAndAClasssAttendance() throws Exception {
		// an agent's check-in to class 4, as the stand-in keeps it (7120)
		StubServer.get().store.save("attendance", "attendanceId", Json.of("classId", "4", "certiCode", "0000000000000",
				"studentType", "2", "userId", 10001L, "agentCode", "0000000000000", "name", "张三", "day", "2026-12-01",
				"time", "2026-12-01 09:00:00"));
		// where the staff member stands: a fix that the platform can't name
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
		// The device fix that the class's location and the coordinate text below are taken from.
		AgentStandIn.deviceFix(30.5728, 104.0668);
		InternalHomePage home = internalHome();
		GridView grid = (GridView) home.findViewById(R.id.internal_gridview);

		// 直播: the live sign-in of internal staff (7100) lets the live SDK in
		grid.getAdapter().getView(0, null, grid).performClick();
		until(() -> shadowOf(home).peekNextStartedActivity() != null);
		assertEquals(LiveListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		// 培训 → the running class → 考勤明细: the agent who checked in, with the times
		grid.getAdapter().getView(2, null, grid).performClick();
		InternalClassesActivity classes = Robolectric.buildActivity(InternalClassesActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		ListView classList = (ListView) classes.findViewById(R.id.live_list);
		until(() -> classList.getAdapter().getCount() == 2);

		// 定位 (a long press on a class): the running class's place of the day, kept (7144) and shown; once a day, and not for a finished class
		classList.getAdapter().getView(1, null, classList).performLongClick();
		// A long press on the finished class is refused with a dialog and no location screen
		// starts.
		assertEquals("班级不在进行中，不能进行考勤定位", dialogText());
		classList.getAdapter().getView(0, null, classList).performLongClick();
		// Confirming the dialog on the running class starts LocationActivity for a result.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_confirm).performClick();
		ShadowActivity.IntentForResult locate = shadowOf(classes).getNextStartedActivityForResult();
		assertEquals(LocationActivity.class.getName(), locate.intent.getComponent().getClassName());
		LocationActivity map = Robolectric.buildActivity(LocationActivity.class, locate.intent).setup().get();
		// bt_left is clicked again until the map finishes, because the map can only return once
		// the location has arrived.
		until(() -> {
			map.findViewById(R.id.bt_left).performClick();
			return map.isFinishing();
		});
		// Passes the map's result code and data back as the class list's result, the way the
		// platform would.
		shadowOf(classes).receiveResult(locate.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
		// The place kept through 7144 is shown as the device fix's coordinates, formatted with 北纬
		// and 东经.
		until(() -> texts(classList).contains("北纬30.5728° 东经104.0668°"));
		assertTrue(texts(classList), texts(classList).contains("北纬30.5728° 东经104.0668°"));
		classList.getAdapter().getView(0, null, classList).performLongClick();
		// A second location for the same class on the same day is refused.
		assertEquals("该班级当天已经进行过考勤定位", dialogText());
		shadowOf(classList).performItemClick(0);
		InternalClassesDetailActivity detail = Robolectric.buildActivity(InternalClassesDetailActivity.class,
				shadowOf(classes).getNextStartedActivity()).setup().get();
		ListView people = (ListView) detail.findViewById(R.id.list);
		// Footer views are excluded, so one row means the one agent who checked in to class 4.
		until(() -> people.getAdapter().getCount() - people.getFooterViewsCount() == 1);
		assertEquals(1, people.getAdapter().getCount() - people.getFooterViewsCount());
		shadowOf(people).performItemClick(0);
		StudentTrainningInfo person = Robolectric.buildActivity(StudentTrainningInfo.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		ListView times = (ListView) person.findViewById(R.id.list);
		// One time row, from the single attendance record seeded for day 2026-12-01.
		until(() -> times.getAdapter().getCount() == 1);
		assertEquals(1, times.getAdapter().getCount());
		assertEquals("张三", ((TextView) person.findViewById(R.id.inc_name).findViewById(R.id.value)).getText().toString());
		// the agent's ID number and phone, as the agent's record holds them
		assertEquals("440304199001011233", ((TextView) person.findViewById(R.id.inc_card).findViewById(R.id.value)).getText().toString());
		assertEquals("13900000000", ((TextView) person.findViewById(R.id.inc_phone).findViewById(R.id.value)).getText().toString());
	}

	@Test
	public void theMapsLocateButtonWaitsForTheLocationPermissions() throws Exception {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), LocationActivity.class);
		LocationActivity map = Robolectric.buildActivity(LocationActivity.class, open).setup().get();
		// No location permissions are granted in this test, so the button waits on the permission
		// request instead of returning a place.
		map.findViewById(R.id.bt_right).performClick(); // 定位, while the permissions are still asked for
		assertFalse(map.isFinishing());
	}

	@Test
	public void livePointsShowTheRecordsKeptForTheStaffMember() throws Exception {
		// points earned outside the app (viewers' gifts, likes), as the stand-in keeps them by user: the agent's first
		StubServer.get().store.save("livePoints", "id", Json.of("userId", 10001L, "action", "收到礼物", "giftName", "鲜花",
				"worthIntegral", 5, "operationTime", "2026-12-01 10:00:00"));
		InternalHomePage home = internalHome();
		GridView grid = (GridView) home.findViewById(R.id.internal_gridview);
		grid.getAdapter().getView(0, null, grid).performClick();
		// AgentStandIn.next builds the screen that home started; here that is the live list.
		LiveListActivity live = (LiveListActivity) AgentStandIn.next(home);

		// 积分明细 while the staff member has none: 0 and no rows
		live.findViewById(R.id.custom_right_text).performClick();
		Activity none = AgentStandIn.next(live);
		// The only saved record belongs to userId 10001, not to the staff member, so the total
		// shows 0 and the list has no rows.
		until(() -> "0".equals(((TextView) none.findViewById(R.id.live_integral_number)).getText().toString()));
		assertEquals("0", ((TextView) none.findViewById(R.id.live_integral_number)).getText().toString());
		assertEquals(0, rows((ListView) none.findViewById(R.id.live_integral_detailed)));

		// two kept for the staff member: both listed, with their sum
		StubServer.get().store.save("livePoints", "id", Json.of("userId", 20001L, "action", "收到礼物", "giftName", "火箭",
				"worthIntegral", 20, "operationTime", "2026-12-02 15:00:00"));
		// The two records for userId 20001 are the staff member's; their points add up to 20 + 3 =
		// 23.
		StubServer.get().store.save("livePoints", "id", Json.of("userId", 20001L, "action", "分享直播", "giftName", "新人岗前培训直播",
				"worthIntegral", 3, "operationTime", "2026-12-03 09:30:00"));
		// A second tap opens a fresh points screen, which requests the records again and sees the
		// two added since.
		live.findViewById(R.id.custom_right_text).performClick();
		LiveIntegraDetailedlActivity points = (LiveIntegraDetailedlActivity) AgentStandIn.next(live);
		ListView list = (ListView) points.findViewById(R.id.live_integral_detailed);
		until(() -> rows(list) == 2);
		assertEquals("23", ((TextView) points.findViewById(R.id.live_integral_number)).getText().toString());
		// Each row's texts are joined with "|" in the order action, gift name, points, time.
		assertTrue(texts(list), texts(list).contains("收到礼物|火箭|20|2026-12-02 15:00:00")
				&& texts(list).contains("分享直播|新人岗前培训直播|3|2026-12-03 09:30:00"));
	}

	@Test
	public void staffPublishARoomThatTheLiveListShowsWithItsMembers() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
				Manifest.permission.READ_PHONE_STATE, Manifest.permission.WAKE_LOCK, Manifest.permission.MODIFY_AUDIO_SETTINGS,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		InternalHomePage home = internalHome();
		GridView grid = (GridView) home.findViewById(R.id.internal_gridview);
		grid.getAdapter().getView(0, null, grid).performClick();
		until(() -> shadowOf(home).peekNextStartedActivity() != null);
		Intent liveList = shadowOf(home).getNextStartedActivity();
		LiveListActivity live = Robolectric.buildActivity(LiveListActivity.class, liveList).setup().get();
		ListView rooms = (ListView) live.findViewById(R.id.live_list);
		until(() -> rows(rooms) == 3);
		// Unlike the agent, the staff member may start a broadcast, so the button opens
		// PublishLiveActivity.
		live.findViewById(R.id.bt_singlebutton).performClick();
		until(() -> shadowOf(live).peekNextStartedActivity() != null);
		PublishLiveActivity publish = Robolectric.buildActivity(PublishLiveActivity.class, shadowOf(live).getNextStartedActivity())
				.setup().get();

		// 发起直播 before a cover is chosen: the cover shows where to add it
		ImageView cover = (ImageView) publish.findViewById(R.id.cover);
		assertEquals("添加直播头图", cover.getContentDescription().toString());
		assertEquals(R.drawable.claim_updataphoto, shadowOf(cover.getDrawable()).getCreatedFromResId());
		publish.findViewById(R.id.bt_singlebutton).performClick();
		// Publishing without a cover is refused with this toast.
		assertEquals("请您添加直播头图", ShadowToast.getTextOfLatestToast());
		// the cover: a photo taken (the camera writes it where asked), cropped and scaled
		publish.findViewById(R.id.cover).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_take_photo).performClick();
		Intent camera = shadowOf(publish).getNextStartedActivityForResult().intent;
		// The camera intent names its output file through EXTRA_OUTPUT; the test writes a 253×221
		// image there, as a camera would.
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		AgentStandIn.photo(photo, 253, 221);
		// The camera result comes first. The screen then starts a crop screen for a result, which
		// is answered with RESULT_OK and no data.
		shadowOf(publish).receiveResult(camera, Activity.RESULT_OK, null);
		shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		((EditText) publish.findViewById(R.id.live_title)).setText("新人产品培训直播");
		// the words the screen shows: where the audience is chosen, the notice, what each switch does
		assertEquals("请选择直播对象", ((TextView) publish.findViewById(R.id.tv_liveto)).getHint().toString());
		assertEquals("查看《直播须知》", ((TextView) publish.findViewById(R.id.live_agreement)).getText().toString());
		// texts on the switch's parent row checks the label shown next to each switch.
		assertEquals("设置直播密码", texts((ViewGroup) publish.findViewById(R.id.switch_button).getParent()));
		assertEquals("允许分享", texts((ViewGroup) publish.findViewById(R.id.sb_share).getParent()));
		publish.findViewById(R.id.tv_liveto).performClick();
		// 直播对象: a branch ticked, 确定 hands it back
		Intent audience = shadowOf(publish).getNextStartedActivityForResult().intent;
		LiveForActivity organs = Robolectric.buildActivity(LiveForActivity.class, audience).setup().get();
		ListView organList = (ListView) organs.findViewById(R.id.list_organ);
		assertEquals("总公司", ((CheckBox) organs.findViewById(R.id.cb_all)).getText().toString());
		// The organ rows are matched by their text rather than by position; only 北京分公司 is ticked.
		for (int i = 0; i < organList.getAdapter().getCount(); i++) {
			CheckBox organ = (CheckBox) organList.getAdapter().getView(i, null, organList).findViewById(R.id.live_for_check);
			if ("北京分公司".equals(organ.getText().toString())) {
				organ.performClick();
			}
		}
		organs.findViewById(R.id.bt_singlebutton).performClick();
		// Confirming finishes LiveForActivity, and its result is handed back to the publish screen
		// below.
		assertTrue(organs.isFinishing());
		shadowOf(publish).receiveResult(audience, shadowOf(organs).getResultCode(), shadowOf(organs).getResultIntent());
		// The chosen organ shows up in ssg_organ once the result has been received.
		assertTrue(texts(publish.findViewById(R.id.ssg_organ)).contains("北京分公司"));
		((CheckBox) publish.findViewById(R.id.checkbox)).setChecked(true);
		// Publishing with a cover, a title, an organ and the box with id checkbox ticked sends
		// 7101 and starts the room.
		publish.findViewById(R.id.bt_singlebutton).performClick();
		// the screens started are kept in order: the camera's, crop's and audience's come first
		until(() -> {
			// Earlier started intents are still queued in order. Entries that are not LiveActivity
			// are dropped; some have no component, which is why the null check comes before
			// reading the class name.
			Intent next = shadowOf(publish).peekNextStartedActivity();
			if (next != null && !LiveActivity.class.getName().equals(next.getComponent() == null ? null
					: next.getComponent().getClassName())) {
				shadowOf(publish).getNextStartedActivity();
			}
			return next != null && next.getComponent() != null && LiveActivity.class.getName().equals(next.getComponent().getClassName());
		});

		// the host's own room: its members (7111), the host alone so far
		LiveActivity room = Robolectric.buildActivity(LiveActivity.class, shadowOf(publish).getNextStartedActivity()).setup().get();
		room.findViewById(R.id.live_members_btn).performClick();
		ListView members = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.member_list);
		// The member list (7111) is filled asynchronously and holds only the host, 李四, so far.
		until(() -> texts(members).contains("李四"));
		assertTrue(texts(members), texts(members).startsWith("李四|") && rows(members) == 1);

		// the live list shows the room published, with its one member
		ListView again = (ListView) Robolectric.buildActivity(LiveListActivity.class, liveList).setup().get().findViewById(R.id.live_list);
		until(() -> rows(again) == 4);
		assertTrue(texts(again), texts(again).contains("新人产品培训直播") && texts(again).contains("1人"));
	}

	@Test
	public void wrongPasswordStaysOnTheLoginScreenWithTheServersMessage() throws Exception {
		LoginActivity login = internalLogin("WRONG_PASSWORD");
		// A wrong password gets the server's message as a toast; no screen starts and the login
		// screen stays open.
		until(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));

		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(login.isFinishing());
	}
}
