package com.talrolix.misp.asp.ui.recruits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.entry.information.InformationBasic;
import com.talrolix.misp.asp.pub.vo.entry.information.InformationEntryResponseVO;
import com.talrolix.misp.asp.pub.vo.student.StudentLoginResponseVO;
import com.talrolix.misp.asp.ui.recruits.datainput.DataInputActivity;
import com.talrolix.misp.asp.ui.recruits.learn.RecruitsLearnActivity;
import com.talrolix.misp.asp.ui.sell.palminsure.ServerReplies;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The student home shows what the login reply granted and opens its modules. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RecruitsHomeActivityTest {

	private final ServerReplies server = new ServerReplies();

	@Before
	public void start() throws Exception {
		server.start();
	}

	@After
	public void stop() {
		server.stop();
	}

	private RecruitsHomeActivity open(StudentLoginResponseVO login) {
		return Robolectric.buildActivity(RecruitsHomeActivity.class,
				new Intent().putExtra("recruitsLoginResponseVO", login)).create().start().get();
	}

	@Test
	public void anApprovedAgentSeesOnlyTheAgentCodeHint() {
		StudentLoginResponseVO login = new StudentLoginResponseVO();
		login.setAgentStatus("Y");
		login.setAgentCode("8600123");
		login.setPassWord("123456");
		RecruitsHomeActivity activity = open(login);

		assertEquals(View.GONE, activity.findViewById(R.id.e_inour_gridview).getVisibility());
		String hint = ((TextView) activity.findViewById(R.id.ein_our_home_hint)).getText().toString();
		assertTrue(hint, hint.contains("用户名：8600123") && hint.contains("初始密码：123456"));
	}

	@Test
	public void modulesOpenTheirScreensAndDataInputAsksTheServerFirst() throws Exception {
		RecruitsHomeActivity activity = open(new StudentLoginResponseVO());
		GridView grid = (GridView) activity.findViewById(R.id.e_inour_gridview);
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(6, grid.getAdapter().getCount());

		// 培训管理 carries no module code: it opens at once.
		grid.getAdapter().getView(1, null, grid).performClick();
		assertEquals(RecruitsLearnActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// 资料录入 asks 7078 which pages may be filled; page "1" is the basic information step.
		InformationEntryResponseVO reply = new InformationEntryResponseVO();
		reply.setCode("200");
		reply.setCallNumList(Arrays.asList("1", "2"));
		InformationBasic basic = new InformationBasic();
		basic.setRealName("张三");
		reply.setBasicData(basic);
		server.reply("7078", reply);
		grid.getAdapter().getView(2, null, grid).performClick();
		server.settle();

		assertEquals(1, server.count("7078"));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(DataInputActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("张三", ((InformationEntryResponseVO) next.getSerializableExtra("responseVO")).getBasicData().getRealName());
	}
}
