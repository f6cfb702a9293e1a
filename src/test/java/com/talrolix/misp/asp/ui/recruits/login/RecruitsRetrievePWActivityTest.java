package com.talrolix.misp.asp.ui.recruits.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.ui.loading.LoginActivity;
import com.talrolix.misp.asp.ui.sell.palminsure.ServerReplies;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Password retrieval from the recruit login: the code is sent to the phone (6016), then the new password is set (6017). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RecruitsRetrievePWActivityTest {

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
	public void theCodeGoesToTheGivenPhoneAndTheNewPasswordLeadsBackToLogin() throws Exception {
		RecruitsLoginActivity login = Robolectric.buildActivity(RecruitsLoginActivity.class).create().start().get();
		login.forgetPW(null);
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(RecruitsRetrievePWActivity.class.getName(), next.getComponent().getClassName());

		RecruitsRetrievePWActivity retrieve = Robolectric.buildActivity(RecruitsRetrievePWActivity.class, next).create().start().get();
		((TextView) retrieve.findViewById(R.id.phone_number_editext)).setText("1380013800");
		retrieve.clickNext(null);
		assertEquals("请您正确填写红色字体标记的内容", ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.count("6016"));

		MapResponseVO ok = new MapResponseVO();
		ok.setCode("200");
		server.reply("6016", ok);
		server.reply("6017", ok);
		((TextView) retrieve.findViewById(R.id.phone_number_editext)).setText("13800138000");
		retrieve.clickNext(null);
		server.settle();
		assertEquals("13800138000", server.last("6016", MapRequestVO.class).get("mobile"));
		Intent modify = shadowOf(retrieve).getNextStartedActivity();
		assertEquals(RecruitsModifyPWActivity.class.getName(), modify.getComponent().getClassName());

		RecruitsModifyPWActivity activity = Robolectric.buildActivity(RecruitsModifyPWActivity.class, modify).create().start().get();
		((TextView) activity.findViewById(R.id.number_editext)).setText("5678");
		((TextView) activity.findViewById(R.id.new_password_editext)).setText("abc12");
		activity.clickOk(null);
		assertEquals(0, server.count("6017"));

		((TextView) activity.findViewById(R.id.new_password_editext)).setText("abc123");
		activity.clickOk(null);
		server.settle();
		MapRequestVO sent = server.last("6017", MapRequestVO.class);
		assertEquals("13800138000", sent.get("mobile"));
		assertEquals("5678", sent.get("verifyCode"));
		assertEquals("abc123", sent.get("newPassword"));
		assertEquals("新密码设置成功", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
