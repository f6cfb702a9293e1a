package com.talrolix.misp.asp.ui.recruits.infochange;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.talrolix.android.net.helper.StudentInfo;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.ui.recruits.infochange.changelevel.ChangeLevelActivity;
import com.talrolix.misp.asp.ui.recruits.infochange.changename.ChangeNameActivity;
import com.talrolix.misp.asp.ui.recruits.infochange.changephone.ChangePhoneActivity;
import com.talrolix.misp.asp.ui.recruits.infochange.referrer.SetRefererActivity;
import com.talrolix.misp.asp.ui.sell.palminsure.ServerReplies;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Personal information changes: referrer, level (7071), name (6104) and phone (7138, then 7139). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MyInfoChangeActivityTest {

	private final ServerReplies server = new ServerReplies();

	@Before
	public void start() throws Exception {
		server.start();
	}

	@After
	public void stop() {
		server.stop();
	}

	private Intent open(MyInfoChangeActivity activity, int row) throws Exception {
		ListView list = (ListView) activity.findViewById(R.id.myinfochange_listview);
		list.getAdapter().getView(row, null, list).performClick();
		server.settle();
		return shadowOf(activity).getNextStartedActivity();
	}

	private static MapResponseVO ok(String key, String value) {
		MapResponseVO reply = new MapResponseVO();
		reply.setCode("200");
		reply.put(key, value);
		return reply;
	}

	@Test
	public void eachChangeOpensItsScreenAndTheNewPhoneIsCheckedAndSent() throws Exception {
		StudentInfo.saveUserIdAndIsAuto(RuntimeEnvironment.getApplication(), "77", false);
		MyInfoChangeActivity activity = Robolectric.buildActivity(MyInfoChangeActivity.class).create().start().get();
		assertEquals(SetRefererActivity.class.getName(), open(activity, 0).getComponent().getClassName());

		server.reply("7071", ok("applyGrade", "02"));
		assertEquals(ChangeLevelActivity.class.getName(), open(activity, 1).getComponent().getClassName());
		assertEquals("77", server.last("7071", MapRequestVO.class).get("userId"));

		server.reply("6104", ok("oldName", "王五"));
		Intent name = open(activity, 2);
		assertEquals(ChangeNameActivity.class.getName(), name.getComponent().getClassName());
		assertEquals("王五", name.getStringExtra("stuName"));

		server.reply("7138", ok("mobile", "13800138000"));
		Intent phone = open(activity, 3);
		assertEquals(ChangePhoneActivity.class.getName(), phone.getComponent().getClassName());

		ChangePhoneActivity change = Robolectric.buildActivity(ChangePhoneActivity.class, phone).create().start().get();
		assertEquals("13800138000", ((TextView) change.findViewById(R.id.now)).getText().toString());
		((TextView) change.findViewById(R.id.input_number_editext)).setText("2468");
		((TextView) change.findViewById(R.id.after)).setText("1390013900a");
		change.buttonClick(null);
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

		server.reply("7139", ok("mobile", "13900139000"));
		((TextView) change.findViewById(R.id.after)).setText("13900139000");
		change.buttonClick(null);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您变更后的手机号码为13900139000，是否确认？",
				((TextView) confirm.findViewById(R.id.dialog_content)).getText().toString());
		confirm.findViewById(R.id.dialog_confirm).performClick();
		server.settle();
		MapRequestVO sent = server.last("7139", MapRequestVO.class);
		assertEquals("13900139000", sent.get("mobile"));
		assertEquals("2468", sent.get("verifyCode"));
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("修改成功，需要再次登录", ((TextView) done.findViewById(R.id.dialog_content)).getText().toString());
	}
}
