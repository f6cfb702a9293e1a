/*
 * Checks that the notice page sends its agreement (7047) only once the box is ticked. Both a
 * refused and an accepted click are made on one page, in that order, with settle() after each.
 */
package com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.CheckBox;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.ui.sell.palminsure.ServerReplies;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The notice page: agreeing goes on only once the box is ticked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InsureNeedToKnowActivityTest {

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
	public void agreeingNeedsTheBoxTicked() throws Exception {
		InsureNeedToKnowActivity activity = Robolectric.buildActivity(InsureNeedToKnowActivity.class,
				new Intent().putExtra("POLICYID", "88")).setup().get();
		server.settle();

		// buttonClick is called directly here, so the refusal is shown to sit inside that handler
		// itself.
		activity.buttonClick(activity.findViewById(R.id.bt_singlebutton));
		server.settle();
		assertEquals("您好，必须勾选“以上内容我已阅读并同意”后才可点击我同意按钮", ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.count("7047"));

		((CheckBox) activity.findViewById(R.id.checkbox)).setChecked(true);
		activity.findViewById(R.id.bt_singlebutton).performClick();
		server.settle();
		// The policy id reaches the 7047 request as the same String "88" the page was opened with.
		assertEquals("88", server.last("7047", MapRequestVO.class).get("policyId"));
	}
}
