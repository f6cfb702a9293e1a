/*
 * Changes the test student's name through 姓名变更 and reads it back from 个人信息. Tile 5 of the home
 * opens the change list, and its row 2 opens ChangeNameActivity. The home's right header then
 * leads through RecruitsMoreActivity to RecruitsInfomationActiivty. The name is checked on that
 * last screen, so the StubServer record must carry the new name.
 */
package com.talrolix.misp.asp.ui.recruits.infochange.changename;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.ui.recruits.RecruitsHomeActivity;
import com.talrolix.misp.asp.ui.recruits.StandIn;
import com.talrolix.misp.asp.ui.recruits.infochange.MyInfoChangeActivity;
import com.talrolix.misp.asp.ui.recruits.more.RecruitsInfomationActiivty;
import com.talrolix.misp.asp.ui.recruits.more.RecruitsMoreActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

/**
 * A student's name change from 个人信息修改's 姓名变更, against the backend stand-in: the name now
 * (6104), a short name refused by the screen, the new one kept (6105) and shown in 个人信息 (7067).
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeNameActivityTest {

	@After
	public void stop() {
		StubServer.stop();
	}

	@Test
	public void theNewNameIsKeptAndShownInThePersonalInformation() throws Exception {
		StandIn.start();
		RecruitsHomeActivity home = StandIn.home("13800000000", "Study1234");
		GridView grid = (GridView) home.findViewById(R.id.e_inour_gridview);
		grid.getAdapter().getView(5, null, grid).performClick();
		// The tile click starts its screen at once, so the shadow is read with no wait. Row 2's
		// screen, by contrast, is waited for with StandIn.started.
		MyInfoChangeActivity changes = Robolectric.buildActivity(MyInfoChangeActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		ListView rows = (ListView) changes.findViewById(R.id.myinfochange_listview);
		rows.getAdapter().getView(2, null, rows).performClick();
		ChangeNameActivity activity = Robolectric.buildActivity(ChangeNameActivity.class, StandIn.started(changes)).setup().get();
		assertEquals("王五", ((TextView) activity.findViewById(R.id.now)).getText().toString());

		((TextView) activity.findViewById(R.id.after)).setText("王");
		// The screen refuses a one-character name with a toast before any dialog appears. A
		// three-character name passes on to the confirm dialog.
		assertEquals("请输入姓名至少两个汉字或者四个英文字母",
				StandIn.toast(() -> activity.findViewById(R.id.bt_singlebutton).performClick()));
		((TextView) activity.findViewById(R.id.after)).setText("王小五");
		assertEquals("变更后的姓名为王小五，是否确认修改？",
				StandIn.dialog(() -> activity.findViewById(R.id.bt_singlebutton).performClick()));
		// Confirming the question sends the change and brings up the success dialog.
		assertEquals("姓名变更成功", StandIn.dialog(StandIn::confirm));

		home.findViewById(R.id.custom_right_view).performClick();
		RecruitsMoreActivity more = Robolectric.buildActivity(RecruitsMoreActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		more.clickPersonal(null);
		RecruitsInfomationActiivty info = Robolectric.buildActivity(RecruitsInfomationActiivty.class,
				shadowOf(more).getNextStartedActivity()).setup().get();
		// Waits until the decor view's texts include the 手机号 label before reading them.
		StandIn.until(() -> StandIn.texts(info.getWindow().getDecorView()).contains("手机号"));
		List<String> shown = StandIn.texts(info.getWindow().getDecorView());
		// contains compares whole strings, so the new three-character name does not count as the
		// old two-character one. The message is the full list of texts.
		assertTrue(shown.toString(), shown.contains("王小五") && !shown.contains("王五"));
	}
}
