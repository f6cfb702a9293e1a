/*
 * Checks ClaimDetailsActivity started with an acceptNo and showPoster. It sends 7030 with that
 * acceptNo and requestType "0". It lays out each row group as a title view followed by one view
 * per row. Because of the poster flag, it shows a button that starts ClaimPosterActivity with the
 * paid amount. The 7030 reply is queued in setup, so it is ready when create sends the request.
 */
package com.talrolix.misp.asp.ui.sell.claims;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.claim.ClaimCaseDetailResponseVO;
import com.talrolix.misp.asp.ui.sell.palminsure.ServerReplies;
import com.talrolix.misp.business.vo.row.RowGroupVO;
import com.talrolix.misp.business.vo.row.RowVO;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** A claim's progress: the detail rows the server returns (7030) are listed, and a paid claim can make a poster. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ClaimDetailsActivityTest {

	private final ServerReplies server = new ServerReplies();

	@Before
	public void start() throws Exception {
		server.start();
		// One group with one row, so the layout must end up with exactly two children.
		RowVO status = new RowVO();
		status.setRowName("案件状态");
		status.setRowValue("已结案");
		RowGroupVO group = new RowGroupVO();
		group.setGroupTitle("理赔进度");
		group.setRows(new ArrayList<RowVO>(Arrays.asList(status)));
		ClaimCaseDetailResponseVO detail = new ClaimCaseDetailResponseVO();
		detail.setCode("200");
		detail.setRowGroupList(new ArrayList<RowGroupVO>(Arrays.asList(group)));
		detail.setApplySurname("王");
		// claimData is the value that reaches the poster as payAmount.
		detail.setClaimData("1200.00");
		server.reply("7030", detail);
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void listsTheProgressAndOffersThePoster() throws Exception {
		ClaimDetailsActivity activity = Robolectric.buildActivity(ClaimDetailsActivity.class,
				new Intent().putExtra("acceptNo", "A0001").putExtra("showPoster", true)).create().start().visible().get();
		UploadReplies.await(server, "7030", 1);

		MapRequestVO sent = server.last("7030", MapRequestVO.class);
		assertEquals("A0001", sent.get("acceptNo"));
		// requestType "0" is sent although the intent never sets it.
		assertEquals("0", sent.get("requestType"));
		LinearLayout rows = (LinearLayout) activity.findViewById(R.id.claim_details);
		// One title plus one row gives 2 children; any extra view added to claim_details would
		// break this count.
		assertEquals(2, rows.getChildCount());
		assertEquals("理赔进度", ((TextView) rows.getChildAt(0)).getText().toString());
		assertEquals("已结案", ((TextView) rows.getChildAt(1).findViewById(R.id.deter_row_title_title_value)).getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.line_button).getVisibility());

		activity.findViewById(R.id.bt_singlebutton).performClick();
		Intent poster = shadowOf(activity).getNextStartedActivity();
		assertEquals(ClaimPosterActivity.class.getName(), poster.getComponent().getClassName());
		assertEquals("1200.00", poster.getStringExtra("payAmount"));
		// getBooleanExtra defaults to true here, so this passes only if agentQuality is present
		// and false.
		assertTrue(!poster.getBooleanExtra("agentQuality", true));
	}
}
