/*
 * Checks RecruitsLoginActivity against ServerReplies, which counts, records and answers requests
 * by code. A ten-digit phone is refused without any request, while an eleven-digit phone sends
 * 6000, whose prepared reply opens RecruitsHomeActivity.
 */
package com.talrolix.misp.asp.ui.recruits.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.talrolix.android.net.helper.StudentInfo;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.student.StudentLoginRequestVO;
import com.talrolix.misp.asp.pub.vo.student.StudentLoginResponseVO;
import com.talrolix.misp.asp.ui.recruits.RecruitsHomeActivity;
import com.talrolix.misp.asp.ui.sell.palminsure.ServerReplies;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The recruit login screen checks the phone, logs in with 6000 and opens the recruit home. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RecruitsLoginActivityTest {

	/**
	 * A new ServerReplies comes with each test instance, started before the test and stopped after
	 * it.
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
	public void aTenDigitPhoneIsRefusedAndALoginOpensTheRecruitHome() throws Exception {
		// Only create and start run here, not resume.
		RecruitsLoginActivity activity = Robolectric.buildActivity(RecruitsLoginActivity.class).create().start().get();
		((TextView) activity.findViewById(R.id.mobileEdit)).setText("1380013800");
		((TextView) activity.findViewById(R.id.passwordEdit)).setText("abc123");
		activity.clickLogin(null);
		// The refusal toast is read straight away with no settling, and the count for 6000 stays
		// at 0.
		assertEquals("请您正确填写红色字体标记的内容", ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.count("6000"));

		StudentLoginResponseVO reply = new StudentLoginResponseVO();
		reply.setCode("200");
		reply.setStudentId(77L);
		reply.setStudentToken("tok-77");
		// The reply must be set before the click. settle then lets the request and its reply
		// complete before anything is read.
		server.reply("6000", reply);
		((TextView) activity.findViewById(R.id.mobileEdit)).setText("13800138000");
		activity.clickLogin(null);
		server.settle();

		StudentLoginRequestVO sent = server.last("6000", StudentLoginRequestVO.class);
		assertEquals("13800138000", sent.getMobile());
		assertEquals("abc123", sent.getPassword());
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(RecruitsHomeActivity.class.getName(), home.getComponent().getClassName());
		// The home intent carries the reply VO under recruitsLoginResponseVO, and StudentInfo
		// keeps its student id, 77, for the application.
		assertEquals(77L, ((StudentLoginResponseVO) home.getSerializableExtra("recruitsLoginResponseVO")).getStudentId());
		assertEquals(Long.valueOf(77), StudentInfo.getUserId(RuntimeEnvironment.getApplication()));
	}
}
