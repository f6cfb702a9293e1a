package com.talrolix.misp.asp.ui.recruits.checkwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.talrolix.android.net.helper.StudentInfo;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.student.attendance.AttendanceVO;
import com.talrolix.misp.asp.pub.vo.student.attendance.QueryAttendanceResponseVO;
import com.talrolix.misp.asp.pub.vo.student.attendance.StudentAttendanceRequestVO;
import com.talrolix.misp.asp.pub.vo.student.attendance.StudentAttendanceResponseVO;
import com.talrolix.misp.asp.ui.sell.palminsure.ServerReplies;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** Attendance: the list comes from 6034; a scanned class code checks in with 6033 and reloads the list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RecruitsCheckWorkActivityTest {

	private final ServerReplies server = new ServerReplies();

	@Before
	public void start() throws Exception {
		server.start();
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void aScannedClassCodeChecksInAndReloadsTheList() throws Exception {
		StudentInfo.saveUserIdAndIsAuto(RuntimeEnvironment.getApplication(), "77", false);
		AttendanceVO day = new AttendanceVO();
		day.setAttendanceTime(Arrays.asList("2017-06-01 09:00", "2017-06-01 17:30"));
		QueryAttendanceResponseVO list = new QueryAttendanceResponseVO();
		list.setCode("200");
		list.setAttendanceList(Arrays.asList(day));
		server.reply("6034", list);
		StudentAttendanceResponseVO done = new StudentAttendanceResponseVO();
		done.setCode("200");
		done.setMessage("考勤成功");
		server.reply("6033", done);

		RecruitsCheckWorkActivity activity = Robolectric.buildActivity(RecruitsCheckWorkActivity.class).create().start().get();
		server.settle();
		ListView listView = (ListView) activity.findViewById(R.id.recruits_checkwork_listview);
		assertEquals(View.VISIBLE, listView.getVisibility());
		assertEquals(1, listView.getAdapter().getCount());

		activity.onActivityResult(0, 607, new Intent().putExtra("SCAN_RESULT", "C2017"));
		server.settle();
		StudentAttendanceRequestVO checkIn = server.last("6033", StudentAttendanceRequestVO.class);
		assertEquals("C2017", checkIn.getClassId());
		assertEquals("1", checkIn.getUserType());
		// No position was found, so none is sent.
		assertNull(checkIn.getLatitude());
		assertEquals(2, server.count("6034"));

		shadowOf(listView).performItemClick(0);
		Intent times = shadowOf(activity).getNextStartedActivity();
		assertEquals(RecruitsCheckTimeActivity.class.getName(), times.getComponent().getClassName());
		assertEquals(day.getAttendanceTime(), times.getStringArrayListExtra("timeList"));
	}
}
