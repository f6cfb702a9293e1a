/*
 * Opens SearchResultsActivity with a search intent for the job lookup, after authorising the app
 * against StubServer and storing a logged-in agent. It then checks the job entries listed for part
 * of a name. The before and after methods save and clear that identity in AuthorizationManager so
 * it does not outlast a test.
 */
package com.talrolix.misp.asp.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;

import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.net.helper.HttpHelper;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.permiums.JobCateVO;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/**
 * The search results screen that the job lookup (TopSearchJobActivity) opens, against the server
 * stand-in: a job is found by a part of its name in the bundled job data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SearchResultsActivityTest {

	/**
	 * The application context that every AuthorizationManager call here reads and writes.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void authorise() throws Exception {
		StubServer.start();
		HttpHelper.HTTP_REQUEST_TEXT_URL = null;
		// Saving empty values first means the wait below ends only once autoAuth stores a new
		// token.
		AuthorizationManager.saveAppTokenAndDesKey(context, "", "");
		AuthorizationManager.autoAuth(context, false);
		// Polls up to 300 times, about three seconds, idling the main looper after each sleep, and
		// then fails the setup if no token arrived.
		for (int i = 0; i < 300 && "".equals(AuthorizationManager.getAppToken(context)); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse("no app token", "".equals(AuthorizationManager.getAppToken(context)));
		// the agent of stubs/server/users.txt, logged in as the login screen keeps it
		AuthorizationManager.saveUserIdAndIsAuto(context, "10001", false);
		// logOut clears these details and the user id after each test.
		AuthorizationManager.saveUserInfo(context, "0000000000000", "TEST_PASSWORD", "张三");
	}

	@After
	public void logOut() {
		AuthorizationManager.saveUserInfo(context, "", "", "");
		AuthorizationManager.saveUserIdAndIsAuto(context, "", false);
	}

	@AfterClass
	public static void stopServer() {
		StubServer.stop();
	}

	private static void waitFor(ListView list) throws InterruptedException {
		// Waits while there is no adapter, or while the adapter holds only header and footer
		// views, for up to about three seconds. It never fails, leaving that to the assertions.
		for (int i = 0; i < 300 && (list.getAdapter() == null
				|| list.getAdapter().getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount()); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private SearchResultsActivity search(String className, String query) {
		Bundle appData = new Bundle();
		appData.putString("className", className);
		appData.putString("tab", "all");
		// An ACTION_SEARCH intent with the query under SearchManager.QUERY, and an app_data bundle
		// that carries className and tab.
		Intent intent = new Intent(context, SearchResultsActivity.class).setAction(Intent.ACTION_SEARCH)
				.putExtra(SearchManager.QUERY, query).putExtra("app_data", appData);
		// Only create runs, and the list fills later, so callers follow with waitFor.
		return Robolectric.buildActivity(SearchResultsActivity.class, intent).create().get();
	}

	@Test
	public void aJobIsFoundByPartOfItsName() throws Exception {
		SearchResultsActivity activity = search("TopSearchJobActivity", "司机");
		ListView list = (ListView) activity.findViewById(R.id.job_result_listview);
		waitFor(list);

		// The query matches two job classes in this order, and the first one has job code 0701001.
		assertEquals(2, list.getAdapter().getCount());
		JobCateVO first = (JobCateVO) list.getAdapter().getItem(0);
		assertEquals("出租车、营业用货车司机", first.getClassName());
		assertEquals("0701001", first.getJobCode());
		assertEquals("长途客运司机", ((JobCateVO) list.getAdapter().getItem(1)).getClassName());
	}
}
