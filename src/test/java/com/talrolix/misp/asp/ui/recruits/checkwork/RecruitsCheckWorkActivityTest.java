/*
 * Drives the attendance screen opened from the learning screen's third grid item. scan feeds a
 * result straight into onActivityResult and reads the toast it brings. The list is checked after
 * check-in and check-out, and the learning progress screen is read afterwards. StubServer answers
 * every request and is stopped after the test.
 */
package com.talrolix.misp.asp.ui.recruits.checkwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.ui.recruits.StandIn;
import com.talrolix.misp.asp.ui.recruits.learn.RecruitsLearnActivity;
import com.talrolix.misp.asp.ui.recruits.learn.RecruitsProgressActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

/**
 * Attendance from 培训管理's 考勤, against the backend stand-in: a scanned class code checks in and
 * out (6033), the check-ins are listed by class and day (6034), and the task guide's pre-job class
 * follows them (6035).
 */
@RunWith(RobolectricTestRunner.class)
public class RecruitsCheckWorkActivityTest {

	@After
	public void stop() {
		StubServer.stop();
	}

	private static String scan(RecruitsCheckWorkActivity activity, String code) throws Exception {
		// Calls onActivityResult directly with request code 0, result code 607 and the code under
		// SCAN_RESULT, instead of going through a scanner, and returns the toast the screen shows
		// for it.
		return StandIn.toast(() -> activity.onActivityResult(0, 607, new Intent().putExtra("SCAN_RESULT", code)));
	}

	@Test
	public void checkInsAreListedByClassAndDayAndMakeTheProgress() throws Exception {
		StandIn.start();
		// Tile 1 opens the learning screen, and position 2 of its grid starts the attendance
		// screen, which is read from the shadow with no wait.
		RecruitsLearnActivity learn = StandIn.tile(1, RecruitsLearnActivity.class);
		GridView items = (GridView) learn.findViewById(R.id.recruits_home_gridview);
		items.performItemClick(null, 2, 2);
		RecruitsCheckWorkActivity activity = Robolectric.buildActivity(RecruitsCheckWorkActivity.class,
				shadowOf(learn).getNextStartedActivity()).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.recruits_checkwork_listview);
		// An empty attendance list shows img_nodatapic, so this waits for the first list request
		// to finish before scanning.
		StandIn.until(() -> activity.findViewById(R.id.img_nodatapic).getVisibility() == View.VISIBLE);

		// Code 9 names no class and is refused. Code 4 checks in the first time and checks out
		// when it is scanned again.
		assertEquals("未找到该培训班，请扫描您所在培训班的考勤二维码", scan(activity, "9"));
		assertEquals("签到成功", scan(activity, "4"));
		StandIn.until(() -> list.getVisibility() == View.VISIBLE);
		assertEquals("签退成功", scan(activity, "4"));
		// Waits until the first row's texts contain two spaces. It then expects a single row whose
		// second text splits on that double space into exactly two parts.
		StandIn.until(() -> StandIn.texts(list.getAdapter().getView(0, null, list)).toString().contains("  "));
		assertEquals(1, list.getAdapter().getCount());
		List<String> row = StandIn.texts(list.getAdapter().getView(0, null, list));
		assertTrue(row.toString(), row.get(0).equals("第1次考勤") && row.get(1).split("  ").length == 2);

		// The learning screen's right header view starts the progress screen. After the
		// attendance, the pre-job class reads 已完成 while the test still reads 未完成.
		learn.findViewById(R.id.custom_right_view).performClick();
		RecruitsProgressActivity progress = Robolectric.buildActivity(RecruitsProgressActivity.class,
				shadowOf(learn).getNextStartedActivity()).setup().get();
		TextView preJob = (TextView) progress.findViewById(R.id.tv_class_stata_workbefore);
		StandIn.until(() -> preJob.getText().length() > 0);
		assertEquals("已完成", preJob.getText().toString());
		assertEquals("未完成", ((TextView) progress.findViewById(R.id.tv_class_stata_test)).getText().toString());
	}
}
