package com.talrolix.misp.asp.ui.sell.problem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.insurance.PSProblemDetailResponseVO;
import com.talrolix.misp.asp.pub.vo.insurance.PSProblemListResponseVO;
import com.talrolix.misp.asp.pub.vo.insurance.PSProblemReplyRequestVO;
import com.talrolix.misp.asp.pub.vo.insurance.PSProblemVO;
import com.talrolix.misp.asp.ui.sell.claims.UploadReplies;
import com.talrolix.misp.asp.ui.sell.palminsure.ServerReplies;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** Problem items (问题件): the counts (7093), the after-sale list (7094), one item's details (7095) and its answer (7096). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PolicyProblemTest {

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
	public void countsAreShownAndAListOpens() throws Exception {
		MapResponseVO counts = new MapResponseVO();
		counts.put("newbiz", 3);
		counts.put("ps", 1);
		counts.put("claim", 2);
		server.reply("7093", counts);
		ProblemActivity activity = Robolectric.buildActivity(ProblemActivity.class).create().start().visible().get();
		UploadReplies.await(server, "7093", 1);
		assertEquals("3", ((TextView) activity.findViewById(R.id.newproblem_number)).getText().toString());
		assertEquals("1", ((TextView) activity.findViewById(R.id.policyproblem_number)).getText().toString());
		assertEquals("2", ((TextView) activity.findViewById(R.id.claimproblem_number)).getText().toString());
		activity.findViewById(R.id.policyproblem).performClick();
		Intent list = shadowOf(activity).getNextStartedActivity();
		assertEquals(PolicyProblemActivity.class.getName(), list.getComponent().getClassName());
	}

	@Test
	public void anItemIsListedOpenedAndAnswered() throws Exception {
		PSProblemVO item = new PSProblemVO();
		item.setChangeId("C100");
		item.setProblemName("保全收费不成功");
		PSProblemListResponseVO items = new PSProblemListResponseVO();
		items.setCode("200");
		items.setProblemListVO(new ArrayList<PSProblemVO>(Arrays.asList(item)));
		server.reply("7094", items);
		PolicyProblemActivity list = Robolectric.buildActivity(PolicyProblemActivity.class,
				new Intent().putExtra("problemType", "POLICY_SERVIER")).create().start().resume().visible().get();
		UploadReplies.await(server, "7094", 1);
		ListView rows = (ListView) list.findViewById(R.id.lv_policyproblem);
		assertEquals(1, rows.getAdapter().getCount());
		rows.performItemClick(null, 0, 0);
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals(ProblemInfoAcitivity.class.getName(), open.getComponent().getClassName());

		PSProblemDetailResponseVO detail = new PSProblemDetailResponseVO();
		detail.setCode("200");
		detail.setPolicyCode("P001");
		detail.setNoticeCode("N100");
		detail.setProblemType("05");
		detail.setMobile("13800000000");
		detail.setDeadLine("2020-06-01");
		server.reply("7095", detail);
		MapResponseVO answered = new MapResponseVO();
		answered.setMessage("提交成功");
		server.reply("7096", answered);
		ProblemInfoAcitivity info = Robolectric.buildActivity(ProblemInfoAcitivity.class, open).create().start().visible().get();
		UploadReplies.await(server, "7095", 1);
		assertEquals("C100", server.last("7095", com.talrolix.misp.pub.vo.httpservice.MapRequestVO.class).get("changeId"));
		assertEquals(5, ((LinearLayout) info.findViewById(R.id.change_info)).getChildCount());

		info.submit(null);
		assertEquals("请选择处理意见", ShadowToast.getTextOfLatestToast());
		assertNull(server.last("7096", PSProblemReplyRequestVO.class));
		RadioGroup choices = (RadioGroup) info.findViewById(R.id.dispose_idea);
		((RadioButton) choices.getChildAt(0)).setChecked(true);
		info.submit(null);
		UploadReplies.await(server, "7096", 1);
		PSProblemReplyRequestVO reply = server.last("7096", PSProblemReplyRequestVO.class);
		assertEquals("1", reply.getReplyType());
		assertEquals("N100", reply.getNoticeCode());
		Intent result = shadowOf(info).getNextStartedActivity();
		assertEquals(ProblemResultActivity.class.getName(), result.getComponent().getClassName());
		assertEquals("1", result.getStringExtra("flag"));
		assertEquals("1", result.getStringExtra("intentFlag"));
	}
}
