/*
 * Opens RecruitsHomeActivity with a StudentLoginResponseVO in the recruitsLoginResponseVO extra
 * and drives its six-tile grid against ServerReplies, which is started before and stopped after
 * each test. An approved agent gets no grid, only a hint with the agent code and initial password.
 * For other users, a tile either starts its screen at once or first sends a service request, and
 * the screen it opens depends on the reply. So the tests queue a reply with server.reply, click
 * the tile, call server.settle and then read the next started intent or the latest toast. Tiles
 * are clicked by position, so reordering them changes which tile each click reaches.
 */
package com.talrolix.misp.asp.ui.recruits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.talrolix.android.net.helper.StudentInfo;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.entry.DepositPayResponseVO;
import com.talrolix.misp.asp.pub.vo.entry.InterviewPlanResponseVO;
import com.talrolix.misp.asp.pub.vo.entry.apply.TaskEntryResponseVO;
import com.talrolix.misp.asp.pub.vo.entry.information.InformationBasic;
import com.talrolix.misp.asp.pub.vo.entry.information.InformationEntryResponseVO;
import com.talrolix.misp.asp.pub.vo.student.StudentLoginResponseVO;
import com.talrolix.misp.asp.ui.recruits.applyjoin.ApplyjoinActivity;
import com.talrolix.misp.asp.ui.recruits.datainput.DataInputActivity;
import com.talrolix.misp.asp.ui.recruits.facetalk.FaceTalkSetRefererActivity;
import com.talrolix.misp.asp.ui.recruits.infochange.MyInfoChangeActivity;
import com.talrolix.misp.asp.ui.recruits.learn.RecruitsLearnActivity;
import com.talrolix.misp.asp.ui.recruits.paydeposit.PayDepositInfoActivity;
import com.talrolix.misp.asp.ui.sell.palminsure.ServerReplies;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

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

	/**
	 * The login VO travels in the intent extra the activity reads, built through create and start
	 * only.
	 */
	private RecruitsHomeActivity open(StudentLoginResponseVO login) {
		return Robolectric.buildActivity(RecruitsHomeActivity.class,
				new Intent().putExtra("recruitsLoginResponseVO", login)).create().start().get();
	}

	@Test
	public void anApprovedAgentSeesOnlyTheAgentCodeHint() {
		StudentLoginResponseVO login = new StudentLoginResponseVO();
		// Agent status "Y" hides the grid and shows the hint built from the agent code and
		// password.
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
		// An empty VO lacks the approved status, so the grid is shown with all six tiles.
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
		// Pages "1" and "2" may be filled; the basic data travels on to the next screen inside the
		// reply object.
		reply.setCallNumList(Arrays.asList("1", "2"));
		InformationBasic basic = new InformationBasic();
		basic.setRealName("张三");
		reply.setBasicData(basic);
		server.reply("7078", reply);
		grid.getAdapter().getView(2, null, grid).performClick();
		server.settle();

		// Exactly one 7078 request per click, and the started screen gets the reply as the
		// serializable extra responseVO.
		assertEquals(1, server.count("7078"));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(DataInputActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("张三", ((InformationEntryResponseVO) next.getSerializableExtra("responseVO")).getBasicData().getRealName());
	}

	@Test
	public void interviewDepositAndJoiningOpenAsTheServerAnswers() throws Exception {
		// The saved user id "77" is later sent as studentId in the 7074 request.
		StudentInfo.saveUserIdAndIsAuto(RuntimeEnvironment.getApplication(), "77", false);
		RecruitsHomeActivity activity = open(new StudentLoginResponseVO());
		GridView grid = (GridView) activity.findViewById(R.id.e_inour_gridview);

		// 面谈管理 (7056): with no interview yet the recruit first names a referrer.
		InterviewPlanResponseVO plan = new InterviewPlanResponseVO();
		plan.setCode("200");
		// isAddRecommend "N" sends the recruit to name a referrer, with flag "1" in the intent.
		plan.setIsAddRecommend("N");
		server.reply("7056", plan);
		grid.getAdapter().getView(0, null, grid).performClick();
		server.settle();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(FaceTalkSetRefererActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("flag"));

		// 押金缴费 (7062): the payment opens only when the deposit is due.
		DepositPayResponseVO deposit = new DepositPayResponseVO();
		deposit.setCode("200");
		deposit.setDepositFlag("N");
		deposit.setMessage("押金已缴纳");
		server.reply("7062", deposit);
		// The same tile view is clicked twice, so each click goes through the same listener with a
		// different reply.
		View pay = grid.getAdapter().getView(3, null, grid);
		pay.performClick();
		server.settle();
		assertEquals("押金已缴纳", ShadowToast.getTextOfLatestToast());
		// The earlier intent was consumed above, so null here shows the deposit tile started
		// nothing when the flag is "N".
		assertNull(shadowOf(activity).getNextStartedActivity());
		// The same VO, changed to flag "Y", is queued again for the second click, which then opens
		// the payment screen.
		deposit.setDepositFlag("Y");
		server.reply("7062", deposit);
		pay.performClick();
		server.settle();
		assertEquals(PayDepositInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// 入司申请 (7074): a new application (-1) opens the form.
		TaskEntryResponseVO task = new TaskEntryResponseVO();
		task.setCode("200");
		// Enter status "-1" opens the application form.
		task.setEnterApplyStatus("-1");
		server.reply("7074", task);
		grid.getAdapter().getView(4, null, grid).performClick();
		server.settle();
		// The request's studentId is the user id saved at the start of this test.
		assertEquals("77", server.last("7074", MapRequestVO.class).get("studentId"));
		assertEquals(ApplyjoinActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// Position 5 opens the info change screen directly, with no server reply queued.
		grid.getAdapter().getView(5, null, grid).performClick();
		assertEquals(MyInfoChangeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

}
