/*
 * Two paths through RegistRecruitsActivity. In the first, the screen refuses each bad field before
 * any referrer check or registration is sent, which ServerReplies counts. In the second, a student
 * registers from the login screen against StubServer and then logs in. fillAll sets every field to
 * a valid value, so each case changes only one field.
 */
package com.talrolix.misp.asp.ui.recruits.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.ui.loading.LoginActivity;
import com.talrolix.misp.asp.ui.recruits.StandIn;
import com.talrolix.misp.asp.ui.sell.palminsure.ServerReplies;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Registration from the login screen's 注册: its fields are checked (ID numbers, phone, service code)
 * before the referrer check (7068) and the registration (7055); the new student then logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistRecruitsActivityTest {

	private final ServerReplies server = new ServerReplies();
	/**
	 * A fresh screen is built before each test. The registration test replaces it with one opened
	 * from the login screen.
	 */
	private RegistRecruitsActivity activity;

	@Before
	public void start() throws Exception {
		server.start();
		activity = Robolectric.buildActivity(RegistRecruitsActivity.class).create().start().get();
	}

	@After
	public void stop() {
		server.stop();
		// Both servers are stopped after each test, whichever one it used.
		StubServer.stop();
	}

	private void fill(int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/**
	 * Taps submit, lets ServerReplies settle and returns the newest toast. Toasts are not reset
	 * here, so each case expects a message that differs from the one before it.
	 */
	private String submit() throws Exception {
		activity.findViewById(R.id.reg_bottom_btn).performClick();
		server.settle();
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * reg_marketing_service is not among these fields, so it stays empty until the last case sets
	 * it.
	 */
	private void fillAll() {
		fill(R.id.reg_name, "王五");
		fill(R.id.reg_idcard, "11010519491231002x");
		fill(R.id.reg_referee_code, "440304199001011233");
		fill(R.id.reg_job_rank, "客户专员");
		fill(R.id.reg_password, "abc123");
		fill(R.id.reg_phone, "13800138000");
		fill(R.id.input_number_editext, "4321");
	}

	@Test
	public void eachBadFieldIsRefusedWithoutARequest() throws Exception {
		fillAll();
		// Changing only the last character of the valid student ID makes it fail the check.
		fill(R.id.reg_idcard, "110105194912310021");
		assertEquals("请输入正确的学员身份证号", submit());

		fillAll();
		fill(R.id.reg_referee_code, "440304199001011234");
		assertEquals("请输入正确的推荐人身份证号", submit());

		fillAll();
		// An empty referrer field is refused while no service code is filled in.
		fill(R.id.reg_referee_code, "");
		assertEquals("请输入推荐人证件号或营服代码", submit());

		fillAll();
		fill(R.id.reg_password, "abc12");
		assertEquals("请至少输入6位密码", submit());

		fillAll();
		fill(R.id.reg_phone, "1380013800");
		assertEquals("请输入正确的手机号", submit());

		// A service code must be ten digits starting with 1.
		fillAll();
		fill(R.id.reg_referee_code, "");
		fill(R.id.reg_marketing_service, "2234567890");
		submit();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(((TextView) alert.findViewById(R.id.dialog_content)).getText().toString().startsWith("营服代码填写错误"));
		// Neither 7068 nor 7055 was sent during the whole test, because every refusal came before
		// those requests.
		assertEquals(0, server.count("7068"));
		assertEquals(0, server.count("7055"));
	}

	@Test
	public void aRegisteredStudentLogsInWithThePhoneAndPassword() throws Exception {
		StandIn.start();
		LoginActivity login = StandIn.loginScreen();
		login.findViewById(R.id.custom_right_text).performClick();
		// custom_right_text on the login screen starts the registration screen at once.
		activity = Robolectric.buildActivity(RegistRecruitsActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		fillAll();
		// This phone is not yet registered, so the final login proves the registration went
		// through.
		fill(R.id.reg_phone, "13900139001");
		// A valid ID number that names no agent is refused by the referrer check (7068).
		fill(R.id.reg_referee_code, "11010519491231002X");
		assertEquals("推荐人不存在或无推荐资格，请核对推荐人证件号",
				StandIn.toast(() -> activity.findViewById(R.id.reg_bottom_btn).performClick()));

		fill(R.id.reg_referee_code, "440304199001011233");
		// the code sent to the phone (6001); another one is refused at the registration (7055)
		assertEquals("验证码已发送至您的手机", StandIn.toast(() -> activity.findViewById(R.id.reg_send_message).performClick()));
		assertEquals("验证码错误，请重新输入", StandIn.toast(() -> {
			StandIn.dialog(() -> activity.findViewById(R.id.reg_bottom_btn).performClick());
			StandIn.confirm();
		}));
		fill(R.id.input_number_editext, StandIn.smsCode("13900139001"));
		String content = StandIn.dialog(() -> activity.findViewById(R.id.reg_bottom_btn).performClick());
		// The confirm dialog names the student and the ID with its uppercase X, and also the
		// referrer the check found.
		assertTrue(content, content.contains("姓名王五 证件号码11010519491231002X 推荐人张三"));
		StandIn.confirm();
		assertEquals(LoginActivity.class.getName(), StandIn.started(activity).getComponent().getClassName());
		// started has already waited for the return to LoginActivity, so the success toast is read
		// directly.
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

		// The new student logs in with the phone and password registered (StandIn.home fails otherwise).
		StandIn.home("13900139001", "abc123");
	}
}
