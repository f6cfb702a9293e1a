package com.talrolix.misp.asp.ui.sell.claims;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.claim.AccidentPersonInfoRequestVO;
import com.talrolix.misp.asp.pub.vo.claim.AccidentPersonInfoVO;
import com.talrolix.misp.asp.pub.vo.claim.ClaimCaseInfoVO;
import com.talrolix.misp.asp.pub.vo.claim.ClaimPolicyListResponseVO;
import com.talrolix.misp.asp.pub.vo.claim.ClaimPolicyVO;
import com.talrolix.misp.asp.pub.vo.claim.PersonInfoVO;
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

/** Claim (理赔) entry: an unfinished case blocks a new one (7023); the accident person goes to the server (7024) and its policies are offered. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ClaimsInfomationActivityTest {

	private final ServerReplies server = new ServerReplies();

	@Before
	public void start() throws Exception {
		server.start();
	}

	@After
	public void stop() {
		server.stop();
	}

	private ClaimsInfomationActivity open(String incompleteCase) throws Exception {
		MapResponseVO check = new MapResponseVO();
		check.put("hasIncompleteCase", incompleteCase);
		check.put("userName", "李四");
		check.put("acceptNo", "A0009");
		server.reply("7023", check);
		ClaimsInfomationActivity activity = Robolectric.buildActivity(ClaimsInfomationActivity.class).create().start().visible().get();
		UploadReplies.await(server, "7023", 1);
		return activity;
	}

	@Test
	public void anUnfinishedCaseHidesTheForm() throws Exception {
		ClaimsInfomationActivity activity = open("Y");
		TextView warn = (TextView) activity.findViewById(R.id.claim_warn);
		assertEquals(View.VISIBLE, warn.getVisibility());
		assertTrue(warn.getText().toString().contains("李四"));
		assertEquals(View.GONE, activity.findViewById(R.id.slclaim_view).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.claim_button).getVisibility());
	}

	@Test
	public void theAccidentPersonGoesToTheServerAndItsPoliciesAreOffered() throws Exception {
		ClaimPolicyVO policy = new ClaimPolicyVO();
		policy.setPolicyCode("P001");
		ClaimPolicyListResponseVO policies = new ClaimPolicyListResponseVO();
		policies.setCode("200");
		policies.setCanClaim(true);
		policies.setClaimPolicyList(new ArrayList<ClaimPolicyVO>(Arrays.asList(policy)));
		policies.setClaimCaseInfoVO(new ClaimCaseInfoVO());
		server.reply("7024", policies);
		ClaimsInfomationActivity activity = open("N");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.slclaim_view).getVisibility());

		activity.findViewById(R.id.bt_singlebutton).performClick();
		assertEquals("请输入姓名至少两个汉字或者四个英文字母", ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.count("7024"));

		((EditText) activity.findViewById(R.id.claimsname)).setText("张三");
		TextView certtype = (TextView) activity.findViewById(R.id.certtype);
		certtype.setText("身份证");
		certtype.setTag("1");
		((EditText) activity.findViewById(R.id.claimcertnum)).setText("11010519491231002x");
		assertEquals("1949-12-31", ((TextView) activity.findViewById(R.id.birthdayy)).getText().toString());
		assertTrue(((RadioButton) activity.findViewById(R.id.genderright)).isChecked());
		((RadioButton) activity.findViewById(R.id.workstimeleft)).setChecked(true);
		((TextView) activity.findViewById(R.id.dangerday)).setText("2020-05-01");
		TextView state = (TextView) activity.findViewById(R.id.dangertype);
		state.setText("痊愈");
		state.setTag("0");
		activity.findViewById(R.id.bt_singlebutton).performClick();
		UploadReplies.await(server, "7024", 1);

		AccidentPersonInfoVO sent = server.last("7024", AccidentPersonInfoRequestVO.class).getClaimCaseInfoVO().getAccidentPersonInfoVO();
		PersonInfoVO person = sent.getPersonInfo();
		assertEquals("张三", person.getBeneName());
		assertEquals("11010519491231002X", person.getCertiCode());
		assertEquals("F", person.getGender());
		assertEquals("9999-09-09", person.getCertiEndDate());
		assertEquals("2020-05-01", sent.getAccidentDate());
		assertEquals("0", sent.getAccidentStatus());
		assertNull(sent.getDeadDate());
		Intent choice = shadowOf(activity).getNextStartedActivity();
		assertEquals(ChoicePolicyActivity.class.getName(), choice.getComponent().getClassName());
		ClaimPolicyListResponseVO offered = (ClaimPolicyListResponseVO) choice.getSerializableExtra("claimPolicyListResponseVO");
		assertEquals("P001", offered.getClaimPolicyList().get(0).getPolicyCode());
	}
}
