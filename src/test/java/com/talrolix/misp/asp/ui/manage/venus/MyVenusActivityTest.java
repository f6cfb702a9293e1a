/*
 * Uses ServerReplies, started before and stopped after each test, to answer service codes with
 * prepared VOs and to record the requests sent. The first test sets the granted modules directly
 * in AuthorizationManager, opens HomeActivity, switches to the EManager tab and clicks every grid
 * entry, checking that each one starts the expected screen in order. The second queues a 6044
 * reply, opens MyVenusActivity with an agent id in the arg extra, and lets the server settle. It
 * then checks the request's agent id, the fields shown and that the award record link passes the
 * id on.
 */
package com.talrolix.misp.asp.ui.manage.venus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.agent.AgentVenusInfoVo;
import com.talrolix.misp.asp.pub.vo.agent.AgentVenusRequestVo;
import com.talrolix.misp.asp.pub.vo.agent.AgentVenusResponseVo;
import com.talrolix.misp.asp.ui.HomeActivity;
import com.talrolix.misp.asp.ui.manage.commission.MyPerformanceActivity;
import com.talrolix.misp.asp.ui.manage.filemanager.FileShowActivity;
import com.talrolix.misp.asp.ui.manage.pensioninquires.PensionInquiresActivity;
import com.talrolix.misp.asp.ui.manage.productoptimalwarning.ProductOptimalWarningActivity;
import com.talrolix.misp.asp.ui.sell.palminsure.ServerReplies;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/** The EManager tab opens its modules; the venus warning of an agent (6044) shows the grade and the gaps, and leads to the award record. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MyVenusActivityTest {

	private final ServerReplies server = new ServerReplies();

	@Before
	public void start() throws Exception {
		server.start();
	}

	@After
	public void stop() {
		server.stop();
		// The module list is stored by AuthorizationManager, so it is cleared here to keep the
		// first test's grant from reaching later tests.
		AuthorizationManager.setShowModule(RuntimeEnvironment.getApplication(), "");
	}

	@Test
	public void theEManagerTabOpensItsModules() {
		// Five granted codes give five tiles; the loop below expects them in the order of the
		// modules array.
		AuthorizationManager.setShowModule(RuntimeEnvironment.getApplication(), "11,33,46,51,70");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).create().start().get();
		home.findViewById(R.id.e_manager).performClick();
		// Idling the main looper lets the tab switch fill the grid before it is read.
		ShadowLooper.idleMainLooper();
		GridView grid = (GridView) home.findViewById(R.id.manager_gridview);
		Class<?>[] modules = { MyPerformanceActivity.class, MyVenusActivity.class, ProductOptimalWarningActivity.class,
				FileShowActivity.class, PensionInquiresActivity.class };
		assertEquals(modules.length, grid.getAdapter().getCount());
		for (int i = 0; i < modules.length; i++) {
			// getNextStartedActivity consumes each intent, so every round reads the intent of its
			// own click.
			grid.getAdapter().getView(i, null, grid).performClick();
			assertEquals(modules[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}

	private String text(MyVenusActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void theGradeAndGapsOfTheChosenAgentAreShown() throws Exception {
		AgentVenusInfoVo march = new AgentVenusInfoVo();
		march.setMonth("201703");
		march.setIsFinishFlag("Y");
		AgentVenusResponseVo reply = new AgentVenusResponseVo();
		reply.setCode("200");
		reply.setVenusGrade("二星金星");
		reply.setContinuousVenus("3");
		reply.setNowIsFinish("N");
		reply.setGapFYC("1200.00");
		reply.setGapLongInsuranceNum("0.00");
		reply.setAgentVenusInfoList(Arrays.asList(march));
		// The reply is queued before the activity is built, because the activity sends its 6044
		// request while it is created and started.
		server.reply("6044", reply);

		MyVenusActivity activity = Robolectric.buildActivity(MyVenusActivity.class,
				new Intent().putExtra("arg", "8600123")).create().start().get();
		// The checks below rely on settle having let the 6044 request and its reply run through.
		server.settle();

		// The agent id given in the arg extra is the one sent in the request.
		assertEquals("8600123", server.last("6044", AgentVenusRequestVo.class).getAgentId());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.myvenus_ll).getVisibility());
		assertEquals("二星金星", text(activity, R.id.myvenus_tv_member));
		// continuousVenus "3" is shown with a months suffix, and nowIsFinish "N" appears as 未达成 on
		// the next line.
		assertEquals("3个月", text(activity, R.id.myvenus_tv_monthcount));
		assertEquals("未达成", text(activity, R.id.myvenus_tv_isfinssh));
		// gapFYC is shown as sent, with the currency suffix added.
		assertEquals("1200.00元", text(activity, R.id.myvenus_tv_fyc_gap));

		activity.findViewById(R.id.myvenus_tv_record).performClick();
		Intent record = shadowOf(activity).getNextStartedActivity();
		assertEquals(AwardRecordActivity.class.getName(), record.getComponent().getClassName());
		// The award record receives the agent id under the extra agentId, not arg.
		assertEquals("8600123", record.getStringExtra("agentId"));
	}
}
