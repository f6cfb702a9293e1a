/*
 * Checks that the internal-staff home's third tile opens the training classes and that the class
 * list is requested for the saved staff user name. ServerReplies answers 7143 with one class, K1.
 * The test then checks that the first row opens the class detail with that class passed as a
 * serializable extra.
 */
package com.talrolix.misp.asp.ui.internalworker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.talrolix.android.net.helper.InternalInfo;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.student.attendance.InnerAttendanceClassVO;
import com.talrolix.misp.asp.pub.vo.student.attendance.QueryInnerClassRequestVO;
import com.talrolix.misp.asp.pub.vo.student.attendance.QueryInnerClassResponseVO;
import com.talrolix.misp.asp.ui.internalworker.trainning.InternalClassesActivity;
import com.talrolix.misp.asp.ui.internalworker.trainning.InternalClassesDetailActivity;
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

/** The internal staff home opens the training classes (7143); InternalLoginTest reaches the home through the login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InternalHomePageTest {

	/**
	 * Canned replies by request code, started and stopped around each test.
	 */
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
	public void trainingListsTheClassesOfTheLoggedInStaff() throws Exception {
		InternalHomePage home = Robolectric.buildActivity(InternalHomePage.class).create().start().get();
		GridView grid = (GridView) home.findViewById(R.id.internal_gridview);
		// The internal home shows three tiles; index 2 is training.
		assertEquals(3, grid.getAdapter().getCount());
		grid.getAdapter().getView(2, null, grid).performClick();
		Intent training = shadowOf(home).getNextStartedActivity();
		assertEquals(InternalClassesActivity.class.getName(), training.getComponent().getClassName());

		// Saved after the tile click but before the class screen is built, because the 7143
		// request made when the class screen starts reads the user name.
		InternalInfo.saveUserName(RuntimeEnvironment.getApplication(), "neiqin01");
		InnerAttendanceClassVO first = new InnerAttendanceClassVO();
		first.setClassId("K1");
		first.setClassName("2017年第一班");
		QueryInnerClassResponseVO reply = new QueryInnerClassResponseVO();
		reply.setCode("200");
		reply.setInnerAttendanceClassVOList(Arrays.asList(first));
		server.reply("7143", reply);
		// Built from the intent the tile started, so the class screen gets whatever extras the
		// home put on it.
		InternalClassesActivity classes = Robolectric.buildActivity(InternalClassesActivity.class, training).create().start().get();
		server.settle();

		// The 7143 request carries the staff user name saved above.
		assertEquals("neiqin01", server.last("7143", QueryInnerClassRequestVO.class).getUserName());
		ListView list = (ListView) classes.findViewById(R.id.live_list);
		assertEquals(1, list.getAdapter().getCount());
		shadowOf(list).performItemClick(0);
		Intent detail = shadowOf(classes).getNextStartedActivity();
		assertEquals(InternalClassesDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The extra is keyed by InternalClassesDetailActivity's simple class name and carries the
		// whole class object, whose id is K1.
		assertEquals("K1", ((InnerAttendanceClassVO) detail.getSerializableExtra(
				InternalClassesDetailActivity.class.getSimpleName())).getClassId());
	}
}
