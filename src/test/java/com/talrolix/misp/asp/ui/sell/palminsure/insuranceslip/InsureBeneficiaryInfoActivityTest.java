/*
 * Checks that the beneficiary page saves its list only when the shares total 100. openWith()
 * registers a 6082 reply holding one beneficiary per given rate, builds the page and settles its
 * load. Each test then clicks the right button, settles, and looks for either the refusal toast or
 * the 6076 request.
 */
package com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.insure.PalmCoveredBeneVO;
import com.talrolix.misp.asp.pub.vo.insure.PcBeneRequestVO;
import com.talrolix.misp.asp.pub.vo.insure.PcBeneResponseVO;
import com.talrolix.misp.asp.ui.sell.palminsure.ServerReplies;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Beneficiary shares must add up to 100 before the list is saved. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InsureBeneficiaryInfoActivityTest {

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
	 * Each rate becomes one beneficiary named after its rate, so the rows differ. The rate is set
	 * as a string, as the VO holds it. Here the page gets POLICYID as a long, unlike the String
	 * the other pages get.
	 */
	private InsureBeneficiaryInfoActivity openWith(int... rates) throws Exception {
		PcBeneResponseVO saved = new PcBeneResponseVO();
		List<PalmCoveredBeneVO> list = new ArrayList<PalmCoveredBeneVO>();
		for (int rate : rates) {
			PalmCoveredBeneVO bene = new PalmCoveredBeneVO();
			bene.setRealName("受益人" + rate);
			bene.setRelationId("2");
			bene.setBeneRate(String.valueOf(rate));
			list.add(bene);
		}
		saved.setBeneVOList(list);
		server.reply("6082", saved);
		InsureBeneficiaryInfoActivity activity = Robolectric.buildActivity(InsureBeneficiaryInfoActivity.class,
				new Intent().putExtra("POLICYID", 88L)).setup().get();
		server.settle();
		return activity;
	}

	@Test
	public void sharesShortOfAHundredAreRefused() throws Exception {
		// 50 + 30 = 80, short of 100, so the save is refused and no 6076 request may be sent.
		InsureBeneficiaryInfoActivity activity = openWith(50, 30);
		activity.findViewById(R.id.bt_right).performClick();
		server.settle();
		assertEquals("受益比例之和必须为100%", ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.count("6076"));
	}

	@Test
	public void sharesOfAHundredAreSaved() throws Exception {
		// 50 + 30 + 20 = 100, so all three rows go out together in one 6076 request.
		InsureBeneficiaryInfoActivity activity = openWith(50, 30, 20);
		activity.findViewById(R.id.bt_right).performClick();
		server.settle();
		assertEquals(3, server.last("6076", PcBeneRequestVO.class).getBeneVOList().size());
	}
}
