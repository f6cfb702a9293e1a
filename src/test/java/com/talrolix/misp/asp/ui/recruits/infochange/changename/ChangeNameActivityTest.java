package com.talrolix.misp.asp.ui.recruits.infochange.changename;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.talrolix.android.net.helper.StudentInfo;
import com.talrolix.misp.asp.R;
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

/** A recruit's name change is checked, confirmed and sent with 6105. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChangeNameActivityTest {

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
	public void aShortNameIsRefusedAndAValidOneIsSentAfterConfirming() throws Exception {
		StudentInfo.saveUserIdAndIsAuto(RuntimeEnvironment.getApplication(), "77", false);
		ChangeNameActivity activity = Robolectric.buildActivity(ChangeNameActivity.class,
				new Intent().putExtra("stuName", "王五")).create().start().get();
		assertEquals("王五", ((TextView) activity.findViewById(R.id.now)).getText().toString());

		((TextView) activity.findViewById(R.id.after)).setText("王");
		activity.findViewById(R.id.bt_singlebutton).performClick();
		assertEquals("请输入姓名至少两个汉字或者四个英文字母", ShadowToast.getTextOfLatestToast());

		MapResponseVO ok = new MapResponseVO();
		ok.setCode("200");
		server.reply("6105", ok);
		((TextView) activity.findViewById(R.id.after)).setText("王小五");
		activity.findViewById(R.id.bt_singlebutton).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("变更后的姓名为王小五，是否确认修改？",
				((TextView) confirm.findViewById(R.id.dialog_content)).getText().toString());
		confirm.findViewById(R.id.dialog_confirm).performClick();
		server.settle();

		MapRequestVO sent = server.last("6105", MapRequestVO.class);
		assertEquals("王小五", sent.get("name"));
		assertEquals("77", sent.get("stuId"));
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("姓名变更成功", ((TextView) done.findViewById(R.id.dialog_content)).getText().toString());
	}
}
