/*
 * Drives ApplicantInfoActivity with a ClaimCaseInfoVO whose accident person is fully filled in,
 * whose one policy has medical and allowance cover, and with qualityAgent set to true. The tests
 * check the prefilled applicant and the summed amount field. They check the guards that stop the
 * button before any 7141 request. They also check the two-press flow: the first press sends 7141
 * and shows the tax-resident choice; the second sends 7123 with taxType and starts
 * BankInfoActivity. Setup builds the whole case, so every test starts from the same screen.
 */
package com.talrolix.misp.asp.ui.sell.claims;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.SpannableString;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.claim.AccidentPersonInfoVO;
import com.talrolix.misp.asp.pub.vo.claim.ClaimCaseInfoVO;
import com.talrolix.misp.asp.pub.vo.claim.ClaimCaseRequsetVO;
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

/**
 * The claim applicant: an adult accident person applies for themself; a 品优 agent enters the
 * expected amounts; the tax check (7141) may ask for the tax-resident status, which then goes with
 * the claim (7123) before the bank step.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApplicantInfoActivityTest {

	private final ServerReplies server = new ServerReplies();
	private ApplicantInfoActivity activity;

	@Before
	public void start() throws Exception {
		server.start();
		// Every person field is set, so the prefilled form and the requests built from it have
		// nothing missing. The birth date makes the person an adult, and accident status "0" is
		// the non-death state used in the full claim flow's test.
		PersonInfoVO person = new PersonInfoVO();
		person.setBeneName("张三");
		person.setCertiType("1");
		person.setCertiTypedesc("身份证");
		person.setCertiCode("11010519491231002X");
		person.setGender("F");
		person.setBirthDay("1949-12-31");
		person.setCertiEndDate("9999-09-09");
		person.setTelephone("13800000000");
		person.setNationality("中国");
		person.setNationanlityCode("156");
		person.setJobID("0001001");
		person.setJobDesc("内勤人员");
		person.setAddressCode("110105");
		person.setAddressDesc("北京市朝阳区");
		person.setDetailAddr("建国路八十八号院");
		AccidentPersonInfoVO accident = new AccidentPersonInfoVO();
		accident.setAccidentStatus("0");
		accident.setPersonInfo(person);
		ClaimPolicyVO policy = new ClaimPolicyVO();
		policy.setPolicyCode("P001");
		// Both cover flags are true, and the amounts below go into the medical and allowance
		// inputs.
		policy.setHasMedicalInsurance(true);
		policy.setHasAllowanceinsurance(true);
		ClaimCaseInfoVO claim = new ClaimCaseInfoVO();
		claim.setAccidentPersonInfoVO(accident);
		claim.setClaimPolicyList(new ArrayList<ClaimPolicyVO>(Arrays.asList(policy)));
		// With qualityAgent true, goodsale_claim becomes visible, as the first test checks.
		activity = Robolectric.buildActivity(ApplicantInfoActivity.class, new Intent()
				.putExtra("claimCaseInfoVO", claim).putExtra("qualityAgent", true)).create().start().visible().get();
	}

	@After
	public void stop() {
		server.stop();
	}

	private EditText edit(int id) {
		return (EditText) activity.findViewById(id);
	}

	private void choose(int id, String text, String key) {
		TextView view = (TextView) activity.findViewById(id);
		view.setText(text);
		view.setTag(key);
	}

	@Test
	public void theApplicantIsPrefilledAndAmountsAreSummed() {
		assertEquals("本人", ((TextView) activity.findViewById(R.id.relationship)).getText().toString());
		assertEquals("张三", edit(R.id.claimsname).getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.goodsale_claim).getVisibility());
		edit(R.id.medical_claim).setText("300.5");
		edit(R.id.allowance_claim).setText("200");
		// Worked example: 300.5 + 200 = 500.5, shown with two decimals as 500.50. The total
		// updates on each setText, without pressing a button.
		assertEquals("500.50", edit(R.id.compensation_claim).getText().toString());
		// a second point and a third decimal are refused as they are typed
		edit(R.id.medical_claim).getText().append(new SpannableString("."));
		edit(R.id.medical_claim).getText().append(new SpannableString("1"));
		edit(R.id.medical_claim).getText().append(new SpannableString("9"));
		// Worked example: appending "." to "300.5" is refused because it would be a second point;
		// "1" gives 300.51; "9" is refused because it would be a third decimal. The field holds
		// 300.51 and the total becomes 500.51.
		assertEquals("300.51", edit(R.id.medical_claim).getText().toString());
		assertEquals("500.51", edit(R.id.compensation_claim).getText().toString());
	}

	@Test
	public void requiredRelationsAndTheAmountLimitStopTheClaim() throws Exception {
		// Only the holder relation is set, so the toast names the missing relation between
		// beneficiary and insured.
		choose(R.id.holder_relationship, "本人", "5");
		activity.findViewById(R.id.bt_singlebutton).performClick();
		assertEquals("请选择受益人与被保人关系", ShadowToast.getTextOfLatestToast());
		choose(R.id.insured_relationship, "本人", "5");
		// 900 + 200 = 1100 passes both relation checks but is still stopped before 7141. With 500
		// accepted in the next test, the limit lies between 500 and 1100.
		edit(R.id.medical_claim).setText("900");
		edit(R.id.allowance_claim).setText("200");
		activity.findViewById(R.id.bt_singlebutton).performClick();
		// settle runs before the count, so a request sent late would still have been counted.
		server.settle();
		assertEquals(0, server.count("7141"));
	}

	@Test
	public void theTaxResidentStatusIsAskedForAndSentWithTheClaim() throws Exception {
		// needTaxInfo true makes the first press end after 7141 and show the tax-resident choice.
		// The 7123 reply is queued now but must not be requested yet.
		MapResponseVO taxCheck = new MapResponseVO();
		taxCheck.put("needTaxInfo", true);
		server.reply("7141", taxCheck);
		server.reply("7123", new MapResponseVO());
		choose(R.id.holder_relationship, "本人", "5");
		choose(R.id.insured_relationship, "本人", "5");
		edit(R.id.medical_claim).setText("300");
		edit(R.id.allowance_claim).setText("200");
		activity.findViewById(R.id.bt_singlebutton).performClick();
		UploadReplies.await(server, "7141", 1);

		ClaimCaseInfoVO checked = server.last("7141", ClaimCaseRequsetVO.class).getClaimCaseInfoVO();
		assertEquals("张三", checked.getApplyPersonInfoVO().getPersonInfoVO().getBeneName());
		// The prefilled 本人 relationship is sent as RelationID "0", not as the "5" keys chosen for
		// the holder and insured relations.
		assertEquals("0", checked.getApplyPersonInfoVO().getRelationID());
		// Worked example: 300 + 200 = 500 is sent as the total, and the medical amount of 300 is
		// also sent on its own.
		assertEquals(500.0, checked.getTotalClaimAmount(), 0.001);
		assertEquals(300.0, checked.getMedicalAmout(), 0.001);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_tax_resident).getVisibility());
		// The first press ends at the tax question, so 7123 has not been sent yet.
		assertEquals(0, server.count("7123"));

		((RadioButton) activity.findViewById(R.id.non_resident)).setChecked(true);
		// non_resident is checked before this second press, and it reaches the 7123 request as
		// taxType "2".
		activity.findViewById(R.id.bt_singlebutton).performClick();
		UploadReplies.await(server, "7123", 1);
		ClaimCaseInfoVO claimed = server.last("7123", ClaimCaseRequsetVO.class).getClaimCaseInfoVO();
		assertEquals("2", claimed.getApplyPersonInfoVO().getPersonInfoVO().getTaxType());
		// The bank step starts after the 7123 reply has come back.
		Intent bank = shadowOf(activity).getNextStartedActivity();
		assertEquals(BankInfoActivity.class.getName(), bank.getComponent().getClassName());
	}
}
