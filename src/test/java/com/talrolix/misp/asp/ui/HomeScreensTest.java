/*
 * Opens screens from HomeActivity under a plain Application, so neither a login nor the database
 * copy happens on its own. The first test saves a module list, builds the home, clicks the
 * customers tile and the message icon, then picks the collection item in the message centre. The
 * second test copies the reference database itself, opens the job search for age 30 as if coming
 * from CustomerInfoActivity, and checks the list and the result of picking the first job.
 */
package com.talrolix.misp.asp.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.util.app.SharedUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.dao.DatabaseHelper;
import com.talrolix.misp.asp.ui.message.HZCollectionActivity;
import com.talrolix.misp.asp.ui.message.HezhongQuanActivity;
import com.talrolix.misp.asp.ui.search.TopSearchJobActivity;
import com.talrolix.misp.asp.ui.sell.customers.CustomerCenterActivity;
import com.talrolix.misp.asp.ui.sell.customers.CustomerInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The agent home and the screens it opens: a granted module opens its screen, the message centre
 * behind the home's message icon shows its granted items, and the job search lists the jobs usual
 * for an age. (The login's grants and the home's tabs are shown by LoginActivityTest and StartTest.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HomeScreensTest {

	/**
	 * Matches moduleName across two distinct ModuleConfig types, the home's and the message
	 * centre's. Because && binds before ||, each half checks its own type. Returns -1 when nothing
	 * matches, which then fails at the click.
	 */
	private static int indexOf(ListAdapter adapter, String name) {
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			if (item instanceof com.talrolix.misp.asp.constants.ModuleConfig
					&& name.equals(((com.talrolix.misp.asp.constants.ModuleConfig) item).moduleName)
					|| item instanceof HezhongQuanActivity.ModuleConfig
					&& name.equals(((HezhongQuanActivity.ModuleConfig) item).moduleName)) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void homeModuleAndMessageIconOpenTheirScreens() {
		Context context = RuntimeEnvironment.getApplication();
		// The home reads these module codes as granted, and only 14 and 22 belong to the message
		// centre.
		AuthorizationManager.setShowModule(context, "01,02,26,43,14,22");
		// The home is created and started only, without resume.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).create().start().get();
		ShadowLooper.idleMainLooper();
		GridView before = (GridView) home.findViewById(R.id.before_gridview);
		int customers = indexOf(before.getAdapter(), "我的客户");
		// Clicking the view that getView returns runs the tile's own click handler.
		before.getAdapter().getView(customers, null, before).performClick();
		assertEquals(CustomerCenterActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		home.findViewById(R.id.message_image).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(HezhongQuanActivity.class.getName(), next.getComponent().getClassName());
		Activity centre = Robolectric.buildActivity(HezhongQuanActivity.class, next).create().get();
		GridView grid = (GridView) centre.findViewById(R.id.hezhong_gridview);
		assertEquals(2, grid.getAdapter().getCount()); // modules 14 and 22 of the message centre
		int collection = indexOf(grid.getAdapter(), "我的收藏");
		// The message centre reacts to item clicks on its grid, not to its tile views, so
		// performItemClick is used.
		grid.performItemClick(null, collection, collection);
		assertEquals(HZCollectionActivity.class.getName(),
				shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void jobSearchListsTheUsualJobsForTheAgeAndReturnsThePick() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Copied here because the plain Application does not copy the database at start.
		DatabaseHelper.copyDatabase("misp_top_job.db", context);
		for (int i = 0; i < 100 && SharedUtil.getString(context, DatabaseHelper.DATABASE_VERSION_KEY) == null; i++) {
			Thread.sleep(50);
		}
		Intent intent = new Intent(context, TopSearchJobActivity.class);
		intent.putExtra("jobAge", 30);
		intent.putExtra("jump_from", CustomerInfoActivity.class.getName());
		Activity search = Robolectric.buildActivity(TopSearchJobActivity.class, intent).create().get();
		ListView list = (ListView) search.findViewById(R.id.job1_listview);
		// The list's adapter is set only once the jobs are loaded, so the test polls for it for at
		// most about 2 s.
		for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		// JPListView pads the jobs with an empty header and footer
		assertEquals(7, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		// The first data row comes after the header rows; position 0 would be the empty header.
		int first = list.getHeaderViewsCount();
		list.performItemClick(null, first, first);
		// Picking a job finishes the search with result code 630 and the first adult job's code in
		// job_code.
		assertEquals(630, shadowOf(search).getResultCode());
		assertEquals("0001001", shadowOf(search).getResultIntent().getStringExtra("job_code"));
	}
}
