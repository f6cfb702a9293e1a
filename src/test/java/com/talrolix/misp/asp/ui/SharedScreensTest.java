/*
 * Runs the agent home's shared screens under Robolectric against the local stub server. Each test
 * builds an activity, waits with until() for its asynchronous loads, then checks views, toasts,
 * log lines or the page a web view loaded. logIn runs before every test: it starts the server,
 * waits for a fresh app token and stores an agent session. logOut blanks that session and stops
 * the server, so no test inherits another's login. Helpers count list rows, click items, find
 * views by text, fetch a web view's page and follow a started intent into the next activity.
 */
package com.talrolix.misp.asp.ui;

import static com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.net.helper.HttpHelper;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.smsp.MessageVO;
import com.talrolix.misp.asp.ui.estudy.KnowledgeDetailActivity;
import com.talrolix.misp.asp.ui.home.NotificationDetailActivity;
import com.talrolix.misp.asp.ui.message.HZCollectionActivity;
import com.talrolix.misp.asp.ui.message.HezhongQuanActivity;
import com.talrolix.misp.asp.ui.more.ChangePwdActivity;
import com.talrolix.misp.asp.ui.more.MoreContentActivity;
import com.talrolix.misp.asp.ui.sell.PhotoPopupWindow;
import com.talrolix.misp.asp.ui.sell.information.InformationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import stubserver.StubServer;

/**
 * The shared screens that the agent home opens, against the server stand-in (logged in as its
 * agent): the message centre counts new messages, lists a notice pushed to the agent and keeps
 * favourites, a password is changed only with the old one, an article's page holds its text, and
 * the head picture taken is kept for the home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SharedScreensTest {

	/**
	 * The application context, shared by the session calls in setup and teardown and by the
	 * intents the tests build by hand.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void logIn() throws Exception {
		// The server must be up before autoAuth, which asks it for the token awaited below.
		StubServer.start();
		HttpHelper.HTTP_REQUEST_TEXT_URL = null;
		// Blanking the token first means the wait below ends only once autoAuth has stored a token
		// of its own, not one left over from an earlier test.
		AuthorizationManager.saveAppTokenAndDesKey(context, "", "");
		AuthorizationManager.autoAuth(context, false);
		until(() -> !"".equals(AuthorizationManager.getAppToken(context)));
		AuthorizationManager.saveLoginChecked(context, "01"); // an agent
		AuthorizationManager.saveUserIdAndIsAuto(context, "10001", false);
		// The password must be the one the stub's account holds: the password test checks the old
		// one against it, and the detail page test swaps in a wrong one to see the session
		// refused.
		AuthorizationManager.saveUserInfo(context, "0000000000000", "TEST_PASSWORD", "张三");
		// Tests that open the home replace this list with a shorter one before building it.
		AuthorizationManager.setShowModule(context, "14,15,16,17,18,19,20,21,22");
	}

	@After
	public void logOut() {
		// The session is blanked before the server stops, in the reverse order of logIn.
		AuthorizationManager.saveUserInfo(context, "", "", "");
		AuthorizationManager.saveUserIdAndIsAuto(context, "", false);
		AuthorizationManager.saveLoginChecked(context, "");
		StubServer.stop();
	}

	/** The rows of a list, without the header and footer that PagingListView adds. */
	private static int rows(ListView list) {
		// Example: an adapter counting 5 items with one header and one footer gives 3 rows. A list
		// with no adapter yet counts 0, so until() can poll it before loading ends.
		return list.getAdapter() == null ? 0
				: list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static ListView filled(Activity activity, int id) throws InterruptedException {
		ListView list = (ListView) activity.findViewById(id);
		// Blocks until at least one data row exists, so callers can index rows at once.
		until(() -> rows(list) > 0);
		return list;
	}

	private static void clickRow(AdapterView<?> list, int position) {
		// A fresh row view is built for the position, and the position is passed as both position
		// and id. Positions include headers, so callers add getHeaderViewsCount().
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private static View withText(View view, String text) {
		// Depth-first search in child order; the first TextView whose text matches exactly is
		// returned.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		// The condition rechecks for ViewGroup, so a leaf that did not match skips the loop and
		// yields null.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = withText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The page that a screen's web view loaded, as the stand-in serves it. */
	private static String page(Activity screen, int webViewId) throws Exception {
		WebView web = (WebView) screen.findViewById(webViewId);
		until(() -> shadowOf(web).getLastLoadedUrl() != null);
		try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static int messageIcon(HomeActivity home) {
		// Compares the resource id the drawable was created from, not its pixels.
		return shadowOf(((ImageView) home.findViewById(R.id.message_image)).getDrawable()).getCreatedFromResId();
	}

	private static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity consumes the intent, so each started screen can be followed once.
		// The activity is then built with that same intent, so its extras reach the screen.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void messageCentreCountsNewMessagesAndKeepsFavourites() throws Exception {
		Activity centre = Robolectric.buildActivity(HezhongQuanActivity.class).setup().get();
		GridView grid = (GridView) centre.findViewById(R.id.hezhong_gridview);
		View first = grid.getAdapter().getView(0, null, grid);
		// Passing first as the convert view makes the adapter rebind that same view on each poll,
		// so once the badge reads "1" the assertion below holds on first.
		until(() -> "1".equals(((TextView) grid.getAdapter().getView(0, first, grid).findViewById(R.id.item_alert)).getText().toString()));
		assertEquals("1", ((TextView) first.findViewById(R.id.item_alert)).getText().toString());

		clickRow(grid, 0);
		Activity reports = next(centre, com.talrolix.misp.asp.ui.message.HZDetailActivity.class);
		ListView list = filled(reports, R.id.hz_detail_list);
		assertEquals(1, rows(list));
		// Adapter positions count headers, so the first data row sits just after them.
		int firstRow = list.getHeaderViewsCount();
		assertTrue(((MessageVO) list.getAdapter().getItem(firstRow)).getContent().contains("业绩战报"));
		// The row is clicked between 选择 and 收藏, so it is chosen for saving rather than opened. The
		// toast then confirms the save.
		withText(reports.getWindow().getDecorView(), "选择").performClick();
		clickRow(list, firstRow);
		withText(reports.getWindow().getDecorView(), "收藏").performClick();
		until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

		// A new favourites screen loads from the server, so one row there shows the favourite was
		// stored, not just shown.
		Activity favourites = Robolectric.buildActivity(HZCollectionActivity.class).setup().get();
		assertEquals(1, rows(filled(favourites, R.id.hz_collection_listview)));
		// the report read, the centre no longer counts it
		Activity again = Robolectric.buildActivity(HezhongQuanActivity.class).setup().get();
		GridView grid2 = (GridView) again.findViewById(R.id.hezhong_gridview);
		// Waiting on the second tile's count first ensures the counts have loaded before the first
		// tile's badge is checked as GONE.
		until(() -> "1".equals(((TextView) grid2.getAdapter().getView(1, null, grid2).findViewById(R.id.item_alert)).getText().toString()));
		assertEquals(View.GONE, grid2.getAdapter().getView(0, null, grid2).findViewById(R.id.item_alert).getVisibility());
	}

	@Test
	public void aPushedNoticeIsListedInTheMessageCentre() throws Exception {
		// Pushed to user 10001, the id logIn stored, so the first tile's count rises from the one
		// report to 2.
		StubServer.get().notify(10001L, "业绩快报", "您本月新增保费12000元", "006", "{\"messageType\":\"002\"}");
		Activity centre = Robolectric.buildActivity(HezhongQuanActivity.class).setup().get();
		GridView grid = (GridView) centre.findViewById(R.id.hezhong_gridview);
		until(() -> "2".equals(((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_alert)).getText().toString()));
		assertEquals("2", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_alert)).getText().toString());

		clickRow(grid, 0);
		ListView list = filled(next(centre, com.talrolix.misp.asp.ui.message.HZDetailActivity.class), R.id.hz_detail_list);
		assertEquals(2, rows(list));
		// The pushed notice is listed first, its title and body joined by "：".
		assertEquals("业绩快报：您本月新增保费12000元",
				((MessageVO) list.getAdapter().getItem(list.getHeaderViewsCount())).getContent());

		clickRow(list, list.getHeaderViewsCount()); // its detail: the page of the message kept
		// The list's context is the detail activity, so next() reads the intent that screen
		// started.
		Activity reports = (Activity) list.getContext();
		String detail = page(next(reports, NotificationDetailActivity.class), R.id.notification_detail_web);
		// The page passed as the assertion message is printed if the check fails.
		assertTrue(detail, detail.contains("业绩战报") && detail.contains("业绩快报：您本月新增保费12000元"));
	}

	@Test
	public void theHomesMessageIconLightsWhileMessagesAreUnread() throws Exception {
		// A shorter module list for the home than the one logIn stores.
		AuthorizationManager.setShowModule(context, "01,02");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		until(() -> messageIcon(home) == R.drawable.policy_news_new); // the new agent's first messages, one of each kind
		assertEquals(R.drawable.policy_news_new, messageIcon(home));

		// Each stored message is opened twice. With the wrong stored password its page reads
		// 登录已失效; with the right one it holds the message's content, which also marks it read.
		for (Map<String, Object> m : StubServer.get().store.all("messages")) { // each read on its detail page
			Intent open = new Intent(context, NotificationDetailActivity.class).putExtra("businessContent", String.valueOf(m.get("messageId")));
			AuthorizationManager.saveUserInfo(context, "0000000000000", "WRONG_PASSWORD", "张三");
			assertTrue(page(Robolectric.buildActivity(NotificationDetailActivity.class, open).setup().get(),
					R.id.notification_detail_web).contains("登录已失效"));
			AuthorizationManager.saveUserInfo(context, "0000000000000", "TEST_PASSWORD", "张三");
			assertTrue(page(Robolectric.buildActivity(NotificationDetailActivity.class, open).setup().get(),
					R.id.notification_detail_web).contains(String.valueOf(m.get("content"))));
		}
		// A fresh home asks the server again, and its icon turns plain only when every message has
		// been read.
		HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
		until(() -> messageIcon(again) == R.drawable.policy_news);
		assertEquals(R.drawable.policy_news, messageIcon(again));
	}

	@Test
	public void anArticlesBodyIsTheArticleOfTheLibrary() throws Exception {
		for (Object[] article : new Object[][] { { 101L, "公司年度工作会议召开", "总结本年度经营情况" }, { 201L, "重疾险产品要点",
				"按保额给付" } }) {
			// Each article is opened by its docId under the same itemName. Its served body must
			// hold both its title and its text.
			Intent open = new Intent(context, KnowledgeDetailActivity.class).putExtra("docId", (Long) article[0])
					.putExtra("itemName", "公司新闻");
			String body = page(Robolectric.buildActivity(KnowledgeDetailActivity.class, open).setup().get(), R.id.content);
			assertTrue(body, body.contains((String) article[1]) && body.contains((String) article[2])); // its title and its text
		}
	}

	/**
	 * Native graphics make the bitmap's pixels real, so getPixel returns the colour erased into
	 * it.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theHeadPictureTakenIsKeptAndShownOnTheHome() throws Exception {
		MoreContentActivity more = Robolectric.buildActivity(MoreContentActivity.class).setup().get();
		more.clickUpload(null); // 头像
		PhotoPopupWindow choice = next(more, PhotoPopupWindow.class);
		choice.findViewById(R.id.btn_take_photo).performClick(); // the camera, which hands back its picture
		// A null bitmap sends nothing and leaves the popup open; a real one is uploaded and closes
		// it.
		choice.onPhotoBack(null, "home", "agentheader.jpg", null); // none taken: nothing sent
		assertFalse(choice.isFinishing());
		// A solid 40 by 40 picture, so the home's copy is recognised by its width and by its
		// centre pixel at (20, 20).
		Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		picture.eraseColor(0xff2e7d32);
		choice.onPhotoBack(picture, "home", "agentheader.jpg", null);
		until(() -> !StubServer.get().store.all("headPictures").isEmpty());
		assertTrue(choice.isFinishing());

		AuthorizationManager.setShowModule(context, "01,02"); // the next login's home: the picture kept (5091, 5024)
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ImageView head = (ImageView) home.findViewById(R.id.user_image);
		// Waits until the home's image is a bitmap 40 pixels wide, that is, the uploaded picture
		// and not a default drawable.
		until(() -> head.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == 40);
		assertEquals(0xff2e7d32, ((BitmapDrawable) head.getDrawable()).getBitmap().getPixel(20, 20));
	}

	@Test
	public void aPasswordIsChangedOnlyWithTheOldOne() throws Exception {
		ChangePwdActivity screen = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.old_pwd)).setText("WRONG_PASSWORD");
		((EditText) screen.findViewById(R.id.new_pwd)).setText("NEW_PASSWORD");
		// With a wrong old password the server's refusal arrives as a toast, and the screen stays
		// open.
		withText(screen.getWindow().getDecorView(), "确认修改").performClick();
		until(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());

		((EditText) screen.findViewById(R.id.old_pwd)).setText("TEST_PASSWORD");
		withText(screen.getWindow().getDecorView(), "确认修改").performClick();
		until(() -> "修改密码成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void theOfflineServiceCodeIsValidFromTheServersTime() throws Exception {
		Intent open = new Intent(context, InformationActivity.class).putExtra("titleName", "线下面见").putExtra("moduleCode", "02");
		InformationActivity information = Robolectric.buildActivity(InformationActivity.class, open).setup().get();
		// The scan code is not shown in a view, so the test reads it from the log.
		information.findViewById(R.id.bt_singlebutton).performClick(); // 线下服务: a QR code to scan, of the server's time (9996)
		// Keeps the last log message starting with "微信url", so the newest wins. It stays null
		// until one is logged.
		java.util.function.Supplier<String> code = () -> {
			String url = null;
			for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
				url = item.msg != null && item.msg.startsWith("微信url") ? item.msg : url;
			}
			return url;
		};
		until(() -> code.get() != null);
		// The URL must end with a validTime of exactly 14 digits.
		assertTrue(code.get(), code.get().matches(".*&validTime=\\d{14}$")); // yyyyMMddHHmmss
	}
}
