/*
 * Builds a small but complete ClaimCaseInfoVO and one document group that is already uploaded,
 * presses the apply button directly, and checks the 7028 request and the screen that follows.
 * Every part of the case is set, even when it is only an empty object, and the policy has an empty
 * item list rather than none. The 7028 reply carries acceptNo and claimPdfId, and both must reach
 * ElectronicSignatureActivity unchanged.
 */
package com.talrolix.misp.asp.ui.sell.claims;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.talrolix.misp.asp.pub.vo.advance.BankItemVO;
import com.talrolix.misp.asp.pub.vo.agent.AgentVO;
import com.talrolix.misp.asp.pub.vo.claim.AccidentInfoVO;
import com.talrolix.misp.asp.pub.vo.claim.AccidentPersonInfoVO;
import com.talrolix.misp.asp.pub.vo.claim.ApplyPersonInfoVO;
import com.talrolix.misp.asp.pub.vo.claim.ClaimCaseInfoVO;
import com.talrolix.misp.asp.pub.vo.claim.ClaimCaseRequsetVO;
import com.talrolix.misp.asp.pub.vo.claim.ClaimImageVO;
import com.talrolix.misp.asp.pub.vo.claim.ClaimPolicyItemVO;
import com.talrolix.misp.asp.pub.vo.claim.ClaimPolicyVO;
import com.talrolix.misp.asp.pub.vo.claim.ImageVO;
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

import java.util.ArrayList;
import java.util.Arrays;

/** The claim is applied for (7028) with its uploaded documents; the accepted case goes on to its signing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApplicationPreviewActivityTest {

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
	public void theClaimIsAppliedForWithItsDocuments() throws Exception {
		PersonInfoVO person = new PersonInfoVO();
		person.setBeneName("张三");
		person.setCertiCode("11010519491231002X");
		person.setGender("F");
		person.setBirthDay("1949-12-31");
		AccidentPersonInfoVO accident = new AccidentPersonInfoVO();
		accident.setPersonInfo(person);
		// The applicant shares the accident person's PersonInfoVO, so the claim is made by the
		// person for themself.
		ApplyPersonInfoVO apply = new ApplyPersonInfoVO();
		apply.setPersonInfoVO(person);
		AgentVO agent = new AgentVO();
		agent.setGender("M");
		ClaimPolicyVO policy = new ClaimPolicyVO();
		policy.setPolicyCode("P001");
		policy.setPolicyItemList(new ArrayList<ClaimPolicyItemVO>());
		ClaimCaseInfoVO claim = new ClaimCaseInfoVO();
		claim.setAccidentPersonInfoVO(accident);
		claim.setApplyPersonInfoVO(apply);
		claim.setAgentVO(agent);
		claim.setAccidentInfoVO(new AccidentInfoVO());
		claim.setBankItemVO(new BankItemVO());
		claim.setClaimPolicyList(new ArrayList<ClaimPolicyVO>(Arrays.asList(policy)));
		// The image already carries fileId 501, as it would after an upload, so this screen has
		// nothing to upload before it sends.
		ImageVO bill = new ImageVO();
		bill.setImageId("105");
		bill.setFileId("501");
		ClaimImageVO bills = new ClaimImageVO();
		bills.setImageCataId("c003");
		bills.setImageList(new ArrayList<ImageVO>(Arrays.asList(bill)));
		// Code "200" marks the reply as accepted; acceptNo and claimPdfId are put into its map.
		MapResponseVO accepted = new MapResponseVO();
		accepted.setCode("200");
		accepted.put("acceptNo", "A0001");
		accepted.put("claimPdfId", "900");
		server.reply("7028", accepted);

		ApplicationPreviewActivity activity = Robolectric.buildActivity(ApplicationPreviewActivity.class, new Intent()
				.putExtra("claimCaseInfoVO", claim).putExtra("imageList", new ArrayList<ClaimImageVO>(Arrays.asList(bills))))
				.create().start().visible().get();
		// buttonClick is called with a null view. The test then waits on UploadReplies.await for
		// one 7028 request before reading it.
		activity.buttonClick(null);
		UploadReplies.await(server, "7028", 1);

		ClaimCaseRequsetVO sent = server.last("7028", ClaimCaseRequsetVO.class);
		// The first image of the first group keeps fileId 501, so the documents travel in the
		// request as they were handed over.
		assertEquals("501", sent.getClaimImageList().get(0).getImageList().get(0).getFileId());
		assertEquals("P001", sent.getClaimCaseInfoVO().getClaimPolicyList().get(0).getPolicyCode());
		Intent sign = shadowOf(activity).getNextStartedActivity();
		assertEquals(ElectronicSignatureActivity.class.getName(), sign.getComponent().getClassName());
		// Both extras come from the 7028 reply map; the case that was passed in holds neither of
		// them.
		assertEquals("A0001", sign.getStringExtra("acceptNo"));
		assertEquals("900", sign.getStringExtra("claimPdfId"));
	}
}
