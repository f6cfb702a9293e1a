package com.talrolix.misp.asp.ui.sell.policyquery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.insurance.InsuranceInfoVO;
import com.talrolix.misp.asp.pub.vo.policy.PolicyListRequestVO;
import com.talrolix.misp.asp.pub.vo.policy.PolicyListResponseVO;
import com.talrolix.misp.asp.ui.sell.customers.PolicyDetailsActivity;
import com.talrolix.misp.asp.ui.sell.claims.UploadReplies;
import com.talrolix.misp.asp.ui.sell.palminsure.ServerReplies;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** Policy query (保单查询): the form's conditions go to the server (7006), its policies are listed and open their details. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PolicyQueryTest {

	private final ServerReplies server = new ServerReplies();

	private static InsuranceInfoVO policy(String code, String holder) {
		InsuranceInfoVO vo = new InsuranceInfoVO();
		vo.setPolicyCode(code);
		vo.setPolicyId("id-" + code);
		vo.setRealName(holder);
		vo.setProductName("合众康乐");
		vo.setState("1");
		return vo;
	}

	@Before
	public void start() throws Exception {
		server.start();
		PolicyListResponseVO reply = new PolicyListResponseVO();
		reply.setCode("200");
		reply.setPageNo(1);
		reply.setTotalCount(2);
		reply.setInsuranceList(new ArrayList<InsuranceInfoVO>(Arrays.asList(policy("P001", "张三"), policy("P002", "张三"))));
		server.reply("7006", reply);
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void listsWhatTheServerFindsAndOpensAPolicy() throws Exception {
		PolicyQueryActivity form = Robolectric.buildActivity(PolicyQueryActivity.class).create().start().visible().get();
		((EditText) form.findViewById(R.id.et_holdername)).setText("张三");
		((EditText) form.findViewById(R.id.et_productname)).setText("康乐");
		form.findViewById(R.id.btn_query).performClick();
		Intent query = shadowOf(form).getNextStartedActivity();
		assertEquals(PolicyQueryResultActivity.class.getName(), query.getComponent().getClassName());

		PolicyQueryResultActivity result = Robolectric.buildActivity(PolicyQueryResultActivity.class, query)
				.create().start().visible().get();
		UploadReplies.await(server, "7006", 1);
		PolicyListRequestVO sent = server.last("7006", PolicyListRequestVO.class);
		assertEquals(1, sent.getPageNo());
		assertEquals("张三", sent.getHolderName());
		assertEquals("康乐", sent.getProductName());
		assertEquals("", sent.getInsuredName());

		ListView list = (ListView) result.findViewById(R.id.policysingle_list);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, result.findViewById(R.id.nodata).getVisibility());
		assertEquals("P002", ((InsuranceInfoVO) list.getAdapter().getItem(2)).getPolicyCode());
		list.performItemClick(null, 2, 2);
		Intent details = shadowOf(result).getNextStartedActivity();
		assertEquals(PolicyDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("P002", details.getStringExtra("policyCode"));
	}

	@Test
	public void aNewSearchUsesOnlyTheChosenCondition() throws Exception {
		PolicyQueryResultActivity result = Robolectric.buildActivity(PolicyQueryResultActivity.class,
				new Intent().putExtra("holderName", "张三")).create().start().visible().get();
		UploadReplies.await(server, "7006", 1);
		((EditText) result.findViewById(R.id.et_condition)).setText("P001");
		result.findViewById(R.id.custom_right_text).performClick();
		UploadReplies.await(server, "7006", 2);
		PolicyListRequestVO sent = server.last("7006", PolicyListRequestVO.class);
		assertEquals(2, server.count("7006"));
		assertEquals("P001", sent.getSendCode());
		assertEquals("", sent.getHolderName());
	}
}
