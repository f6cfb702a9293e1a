package com.talrolix.misp.asp.ui.sell.recursionmagage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.transfer.TransferPolicyRequestVO;
import com.talrolix.misp.asp.pub.vo.transfer.TransferPolicyResponseVO;
import com.talrolix.misp.asp.pub.vo.transfer.TransferPolicyVO;
import com.talrolix.misp.asp.ui.sell.claims.UploadReplies;
import com.talrolix.misp.asp.ui.sell.palminsure.ServerReplies;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** Transferred policies (递归单管理): each tab asks for its status (7118); a search needs a name and asks 7119. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RecursionManageActivityTest {

	private final ServerReplies server = new ServerReplies();

	@Before
	public void start() throws Exception {
		server.start();
		TransferPolicyVO policy = new TransferPolicyVO();
		policy.setPolicyCode("P001");
		policy.setHolderName("张三");
		TransferPolicyResponseVO reply = new TransferPolicyResponseVO();
		reply.setCode("200");
		reply.setPageNo(1);
		reply.setTotalCount(1);
		reply.setTransferPolicyVOList(new ArrayList<TransferPolicyVO>(Arrays.asList(policy)));
		server.reply("7118", reply);
		server.reply("7119", reply);
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void eachTabAsksForItsStatus() throws Exception {
		ActivityController<RecursionManageActivity> controller = Robolectric.buildActivity(RecursionManageActivity.class).create().start().visible();
		RecursionManageActivity activity = controller.get();
		UploadReplies.await(server, "7118", 1);
		assertEquals("0", server.last("7118", TransferPolicyRequestVO.class).getStatus());
		ListView list = (ListView) activity.findViewById(R.id.lv_recursion);
		assertEquals("P001", ((TransferPolicyVO) list.getAdapter().getItem(1)).getPolicyCode());
		activity.findViewById(R.id.finish).performClick();
		UploadReplies.await(server, "7118", 2);
		assertEquals("3", server.last("7118", TransferPolicyRequestVO.class).getStatus());

		// turned: the two tabs come back with their own status and ask for it again
		controller.recreate();
		UploadReplies.await(server, "7118", 5);
		ArrayList<String> statuses = new ArrayList<String>();
		for (Fragment tab : controller.get().getFragmentManager().getFragments()) {
			statuses.add(tab.getArguments().getString("tag"));
		}
		assertEquals(Arrays.asList("0", "3"), statuses.subList(0, 2));
	}

	@Test
	public void aSearchNeedsANameAndSendsIt() throws Exception {
		RecursionQueryActivity query = Robolectric.buildActivity(RecursionQueryActivity.class).create().start().visible().get();
		query.findViewById(R.id.btn_recursion_query).performClick();
		assertEquals("至少输入离职业务员姓名或投保人姓名其中一项", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(query).getNextStartedActivity());
		((EditText) query.findViewById(R.id.et_holdername)).setText("张三");
		query.findViewById(R.id.btn_recursion_query).performClick();
		Intent search = shadowOf(query).getNextStartedActivity();

		Robolectric.buildActivity(RecursionQueryResultActivity.class, search).create().start().visible().get();
		UploadReplies.await(server, "7119", 1);
		TransferPolicyRequestVO sent = server.last("7119", TransferPolicyRequestVO.class);
		assertEquals("张三", sent.getApplicantName());
		assertNull(sent.getOldAgentName());
		assertEquals("0", sent.getStatus());
	}
}
