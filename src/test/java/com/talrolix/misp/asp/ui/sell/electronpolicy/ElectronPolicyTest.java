package com.talrolix.misp.asp.ui.sell.electronpolicy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.printPolicy.CustomerPolicyInfoVO;
import com.talrolix.misp.asp.pub.vo.printPolicy.PrintPolicyResponseVO;
import com.talrolix.misp.asp.ui.sell.claims.UploadReplies;
import com.talrolix.misp.asp.ui.sell.palminsure.ServerReplies;
import com.talrolix.misp.business.vo.row.RowGroupVO;
import com.talrolix.misp.business.vo.row.RowVO;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;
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

/** Electronic policies (电子保单积分计划): a customer's policies are looked up (7043); a first print is applied for with an SMS code (7046, 7044). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ElectronPolicyTest {

	private final ServerReplies server = new ServerReplies();

	private static CustomerPolicyInfoVO policy() {
		RowVO row = new RowVO();
		row.setRowName("保单号");
		row.setRowValue("P001");
		RowGroupVO base = new RowGroupVO();
		base.setRows(new ArrayList<RowVO>(Arrays.asList(row)));
		CustomerPolicyInfoVO vo = new CustomerPolicyInfoVO();
		vo.setPolicyCode("P001");
		vo.setProductId("PR1");
		vo.setPrintStatus(2);
		vo.setTelNumber("13800000000");
		vo.setBaseInfoGroup(base);
		return vo;
	}

	@Before
	public void start() throws Exception {
		server.start();
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void theCustomersPoliciesAreLookedUp() throws Exception {
		PrintPolicyResponseVO reply = new PrintPolicyResponseVO();
		reply.setCode("200");
		reply.setPageNo(1);
		reply.setTotalCount(1);
		reply.setRealName("张三");
		reply.setPolicyInfo(new ArrayList<CustomerPolicyInfoVO>(Arrays.asList(policy())));
		server.reply("7043", reply);
		ElectronPolicyActivity activity = Robolectric.buildActivity(ElectronPolicyActivity.class).create().start().visible().get();
		((EditText) activity.findViewById(R.id.et_holder_name)).setText("张三");
		((EditText) activity.findViewById(R.id.et_id_nomber)).setText("110105194912310021");
		activity.findViewById(R.id.rel_query).performClick();
		assertEquals("请您正确录入红色字体标记的内容", ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.count("7043"));

		((EditText) activity.findViewById(R.id.et_id_nomber)).setText("11010519491231002x");
		activity.findViewById(R.id.rel_query).performClick();
		UploadReplies.await(server, "7043", 1);
		MapRequestVO sent = server.last("7043", MapRequestVO.class);
		assertEquals("张三", sent.get("realName"));
		assertEquals("11010519491231002X", sent.get("certiCode"));
		assertEquals(1, sent.getIntData("pageNo"));
		ListView list = (ListView) activity.findViewById(R.id.lv_electron_policy_list);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals("P001", ((CustomerPolicyInfoVO) list.getAdapter().getItem(1)).getPolicyCode());
		activity.showShareRel(0);
		UploadReplies.await(server, "7051", 1);
		assertEquals("P001", server.last("7051", MapRequestVO.class).get("policyCode"));
	}

	@Test
	public void aFirstPrintIsAppliedForWithTheSmsCode() throws Exception {
		MapResponseVO code = new MapResponseVO();
		code.put("isIgnore", "Y");
		code.put("ignoreCode", "123456");
		server.reply("7046", code);
		server.reply("7044", new MapResponseVO());
		ElectronPolicyApplyActivity activity = Robolectric.buildActivity(ElectronPolicyApplyActivity.class, new Intent()
				.putExtra("policyInfoVO", policy()).putExtra("telNember", "13800000000")).create().start().visible().get();
		activity.findViewById(R.id.tv_get_code).performClick();
		assertEquals("请仔细阅读并同意授权委托书", ShadowToast.getTextOfLatestToast());
		((CheckBox) activity.findViewById(R.id.isaffirm)).setChecked(true);
		activity.findViewById(R.id.tv_get_code).performClick();
		UploadReplies.await(server, "7046", 1);
		assertEquals("13800000000", server.last("7046", MapRequestVO.class).get("mobile"));
		assertEquals("123456", ((EditText) activity.findViewById(R.id.ed_verification_code)).getText().toString());

		activity.findViewById(R.id.print_apply_button).performClick();
		UploadReplies.await(server, "7044", 1);
		MapRequestVO applied = server.last("7044", MapRequestVO.class);
		assertEquals("123456", applied.get("verifyCode"));
		assertEquals("P001", applied.get("policyCode"));
		Intent result = shadowOf(activity).getNextStartedActivity();
		assertEquals(ApplyResultActivity.class.getName(), result.getComponent().getClassName());
		assertEquals("1", result.getStringExtra("result"));
	}
}
