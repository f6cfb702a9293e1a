/*
 * Walks 个人信息修改 for the logged-in test student. open taps a row of the change list and returns the
 * screen it starts. Row 1 must start ChangeLevelActivity, and row 3's phone change is taken
 * through every refusal to success. The test ends by logging in with the old phone and then the
 * new one, so the change must reach the StubServer store.
 */
package com.talrolix.misp.asp.ui.recruits.infochange;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.ui.loading.LoginActivity;
import com.talrolix.misp.asp.ui.recruits.StandIn;
import com.talrolix.misp.asp.ui.recruits.infochange.changelevel.ChangeLevelActivity;
import com.talrolix.misp.asp.ui.recruits.infochange.changephone.ChangePhoneActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * Personal information changes (个人信息修改) against the backend stand-in: the level row opens with
 * the grade now (7071); the phone row shows the phone now (7138), a code goes to a new phone only
 * (7140), and the new phone (7139), with that code only, is the one the student logs in with afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class MyInfoChangeActivityTest {

	@After
	public void stop() {
		StubServer.stop();
	}

	private static Intent open(MyInfoChangeActivity activity, int row) throws Exception {
		ListView list = (ListView) activity.findViewById(R.id.myinfochange_listview);
		// getView builds a fresh row view and performClick runs the listener the adapter gave it.
		// started then waits for the screen that click starts.
		list.getAdapter().getView(row, null, list).performClick();
		return StandIn.started(activity);
	}

	@Test
	public void theNewPhoneIsKeptAndLogsIn() throws Exception {
		StandIn.start();
		MyInfoChangeActivity activity = StandIn.tile(5, MyInfoChangeActivity.class);
		assertEquals(ChangeLevelActivity.class.getName(), open(activity, 1).getComponent().getClassName());

		ChangePhoneActivity change = Robolectric.buildActivity(ChangePhoneActivity.class, open(activity, 3)).setup().get();
		assertEquals("13800000000", ((TextView) change.findViewById(R.id.now)).getText().toString());
		TextView after = (TextView) change.findViewById(R.id.after);
		after.setText("1390013900a");
		// The checks before any code is sent run in this order: a phone containing a letter is
		// refused, then the current phone is refused, and only a valid new phone gets the sent
		// toast.
		assertEquals("请输入正确的手机号", StandIn.toast(() -> change.findViewById(R.id.reg_send_message).performClick()));
		after.setText("13800000000");
		assertEquals("新手机号与原手机号相同", StandIn.toast(() -> change.findViewById(R.id.reg_send_message).performClick()));
		after.setText("13900139000");
		assertEquals("验证码已发送至您的手机", StandIn.toast(() -> change.findViewById(R.id.reg_send_message).performClick()));
		TextView code = (TextView) change.findViewById(R.id.input_number_editext);
		code.setText("2468");
		// The wrong code is rejected only after the confirm dialog: buttonClick shows the dialog
		// and confirm sends the change. The toast call wraps both steps so that its reset happens
		// before the dialog.
		assertEquals("验证码错误，请重新输入", StandIn.toast(() -> {
			StandIn.dialog(() -> change.buttonClick(null));
			StandIn.confirm();
		}));
		// The code the StubServer store holds for the new phone.
		code.setText(StandIn.smsCode("13900139000"));
		assertEquals("您变更后的手机号码为13900139000，是否确认？", StandIn.dialog(() -> change.buttonClick(null)));
		// Confirming the question brings a second dialog, and confirming that one starts
		// LoginActivity.
		assertEquals("修改成功，需要再次登录", StandIn.dialog(StandIn::confirm));
		StandIn.confirm();
		assertEquals(LoginActivity.class.getName(), StandIn.started(change).getComponent().getClassName());

		// login returns before the reply arrives, so toast's wait catches the refusal of the old
		// phone. home then throws unless the new phone reaches the student home.
		assertEquals("用户名或密码错误", StandIn.toast(() -> StandIn.login("13800000000", "Study1234")));
		StandIn.home("13900139000", "Study1234");
	}
}
