/*
 * Tests the address and nation picker activities against the bundled database, which is copied
 * into place before each test. The address picker drills down from province to city to district,
 * with back stepping up one level. The nation list loads off the main thread. Both pickers finish
 * with a result code and return the pick in the result intent.
 */
package com.talrolix.misp.asp.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.talrolix.android.util.app.SharedUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.dao.DatabaseHelper;
import com.talrolix.misp.asp.dao.JobDao;
import com.talrolix.misp.asp.dao.NationDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * The address and nation pickers read the bundled database and hand the pick back to their caller.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PickersTest {

	@Before
	public void copyBundledDatabase() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		DatabaseHelper.copyDatabase("misp_top_job.db", context);
		for (int i = 0; i < 100 && SharedUtil.getString(context, DatabaseHelper.DATABASE_VERSION_KEY).isEmpty(); i++) {
			Thread.sleep(50);
		}
	}

	@After
	public void forgetSingletons() throws Exception {
		// JobDao and NationDao keep a static dao. Clearing it by reflection makes the next test
		// build them against its own application instead of reusing this test's instance.
		for (Class<?> c : new Class<?>[] { JobDao.class, NationDao.class }) {
			Field f = c.getDeclaredField("dao");
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	/**
	 * Clicks the first item whose text matches. String items compare directly, NationPo items
	 * compare by nation name, and anything else never matches; a missing text fails with
	 * AssertionError.
	 */
	private static void tap(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			String shown = item instanceof String ? (String) item : null;
			if (item instanceof com.talrolix.misp.asp.po.NationPo) {
				shown = ((com.talrolix.misp.asp.po.NationPo) item).getNationName();
			}
			if (text.equals(shown)) {
				// Position and id are both the adapter index, which assumes the list has no header
				// views.
				list.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError(text + " not listed");
	}

	@Test
	public void addressGoesDownProvinceCityDistrictAndReturnsTheFullName() {
		ThreeLevelAddressActivity activity = Robolectric.buildActivity(ThreeLevelAddressActivity.class).create().get();
		ListView list = (ListView) activity.findViewById(R.id.three_level_address_list);
		// The top level lists 6 provinces; each tap replaces the list contents with the next level
		// down.
		assertEquals(6, list.getAdapter().getCount());
		tap(list, "广东省");
		tap(list, "深圳市");
		// back goes up one level, to the cities of 广东省
		activity.onBackPressed();
		// 2 is the number of cities under 广东省 in the bundled data.
		assertEquals(2, list.getAdapter().getCount());
		tap(list, "深圳市");
		tap(list, "南山区");

		// Tapping a district finishes the picker with result code 101 and the three names joined
		// by single spaces.
		assertTrue(activity.isFinishing());
		assertEquals(101, shadowOf(activity).getResultCode());
		Intent data = shadowOf(activity).getResultIntent();
		assertEquals("广东省 深圳市 南山区", data.getStringExtra("AREA_NAME"));
		assertEquals("440305", data.getStringExtra("AREA_ID"));
	}

	@Test
	public void nationListIsReadInTheBackgroundAndThePickReturnsNameAndCode() throws Exception {
		Activity activity = Robolectric.buildActivity(NationActivity.class).create().get();
		ListView list = (ListView) activity.findViewById(R.id.country_listview);
		// The list is filled from a background load whose result reaches the main thread, so each
		// wait also idles the main looper; the loop gives up after 100 tries of 20 ms.
		for (int i = 0; i < 100 && list.getAdapter().getCount() == 0; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(12, list.getAdapter().getCount());
		tap(list, "汉族");
		// The nation pick finishes with result code 103.
		assertEquals(103, shadowOf(activity).getResultCode());
		assertEquals("汉族", shadowOf(activity).getResultIntent().getStringExtra("nationName"));
	}
}
