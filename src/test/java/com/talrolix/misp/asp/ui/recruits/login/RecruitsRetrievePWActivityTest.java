/*
 * Takes 忘记密码 from the login screen through RecruitsRetrievePWActivity and RecruitsModifyPWActivity
 * against StubServer. It then checks that the old password is refused and that the new one reaches
 * the student home. Each refusal is read as a toast, in the order the screens check.
 */
package com.talrolix.misp.asp.ui.recruits.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.ui.loading.LoginActivity;
import com.talrolix.misp.asp.ui.recruits.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * Password retrieval from the login screen's 忘记密码, against the backend stand-in: the code is
 * sent to a registered phone (6016), the new password is set (6017) with that code only, and only it
 * logs in then.
 */
@RunWith(RobolectricTestRunner.class)
public class RecruitsRetrievePWActivityTest {

	@After
	public void stop() {
		StubServer.stop();
	}

	@Test
	public void theNewPasswordLogsInAndTheOldIsRefused() throws Exception {
		StandIn.start();
		LoginActivity login = StandIn.loginScreen();
		login.findViewById(R.id.forget_pwd).performClick();
		// The click starts the screen at once, so the shadow is read with no wait.
		Intent next = shadowOf(login).getNextStartedActivity();
		RecruitsRetrievePWActivity retrieve = Robolectric.buildActivity(RecruitsRetrievePWActivity.class, next).setup().get();
		TextView phone = (TextView) retrieve.findViewById(R.id.phone_number_editext);
		// The screen itself refuses a ten-digit phone, while the server refuses an unregistered
		// eleven-digit one.
		phone.setText("1380000000");
		assertEquals("请您正确填写红色字体标记的内容", StandIn.toast(() -> retrieve.clickNext(null)));
		phone.setText("13900000000");
		assertEquals("该手机号未注册", StandIn.toast(() -> retrieve.clickNext(null)));
		phone.setText("13800000000");
		retrieve.clickNext(null);
		next = StandIn.started(retrieve);
		assertEquals(RecruitsModifyPWActivity.class.getName(), next.getComponent().getClassName());

		RecruitsModifyPWActivity modify = Robolectric.buildActivity(RecruitsModifyPWActivity.class, next).setup().get();
		((TextView) modify.findViewById(R.id.number_editext)).setText("5678");
		((TextView) modify.findViewById(R.id.new_password_editext)).setText("abc12");
		// A five-character password is refused before the code is judged. With a valid password,
		// 5678 is then refused as the wrong code.
		assertEquals("请您正确填写红色字体标记的内容", StandIn.toast(() -> modify.clickOk(null)));
		((TextView) modify.findViewById(R.id.new_password_editext)).setText("Renew5678");
		assertEquals("验证码错误，请重新输入", StandIn.toast(() -> modify.clickOk(null)));
		// the code 6016 sent to the phone
		((TextView) modify.findViewById(R.id.number_editext)).setText(StandIn.smsCode("13800000000"));
		assertEquals("新密码设置成功", StandIn.toast(() -> modify.clickOk(null)));
		// Success sends the screen back to LoginActivity.
		assertEquals(LoginActivity.class.getName(), StandIn.started(modify).getComponent().getClassName());

		// A one-slot array lets the lambda hand back the login screen, since a lambda cannot
		// assign to a local variable.
		LoginActivity[] old = new LoginActivity[1];
		assertEquals("用户名或密码错误", StandIn.toast(() -> old[0] = StandIn.login("13800000000", "Study1234")));
		// The refused login must start no screen.
		assertNull(shadowOf(old[0]).getNextStartedActivity());
		StandIn.home("13800000000", "Renew5678");
	}
}
