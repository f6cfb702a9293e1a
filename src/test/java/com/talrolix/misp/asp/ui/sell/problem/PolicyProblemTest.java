package com.talrolix.misp.asp.ui.sell.problem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import stubserver.StubServer;

/**
 * Problem items (问题件) from the home's tile against the server stand-in: the after-sale item of the
 * stand-in's book is counted (7093), listed (7094), shown with its application (7095) and answered (7096).
 */
@RunWith(RobolectricTestRunner.class)
public class PolicyProblemTest {

	@After
	public void stop() {
		StubServer.stop();
	}

	@Test
	public void anItemOfTheStandInIsOpenedWithItsApplicationAndAnswered() throws Exception {
		AgentStandIn agent = AgentStandIn.login();
		Activity problems = agent.module("问题件");
		TextView count = (TextView) problems.findViewById(R.id.policyproblem_number);
		AgentStandIn.until(() -> "1".equals(count.getText().toString()));
		problems.findViewById(R.id.policyproblem).performClick();
		Activity list = AgentStandIn.next(problems);
		ListView rows = (ListView) list.findViewById(R.id.lv_policyproblem);
		AgentStandIn.until(() -> AgentStandIn.rows(rows) > 0);
		assertEquals(1, AgentStandIn.rows(rows));
		rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
		ProblemInfoAcitivity info = (ProblemInfoAcitivity) AgentStandIn.next(list);
		String shown = AgentStandIn.shown(info, "申请项目");
		assertTrue(shown, shown.contains("申请时间|" + LocalDate.now().minusDays(5)));
		assertTrue(shown, shown.contains("申请项目|追加保费"));

		info.submit(null);
		assertEquals("请选择处理意见", ShadowToast.getTextOfLatestToast());
		RadioGroup choices = (RadioGroup) info.findViewById(R.id.dispose_idea);
		((RadioButton) choices.getChildAt(0)).setChecked(true);
		info.submit(null);
		Activity result = AgentStandIn.next(info);
		assertEquals(ProblemResultActivity.class, result.getClass());
		assertEquals("1", result.getIntent().getStringExtra("flag"));
		assertEquals(1, agent.server.store.all("psProblemReplies").size());
	}
}
