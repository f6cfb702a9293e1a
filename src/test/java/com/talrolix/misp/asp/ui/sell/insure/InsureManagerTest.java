package com.talrolix.misp.asp.ui.sell.insure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.insurance.InsuranceDetailResponseVO;
import com.talrolix.misp.asp.pub.vo.insurance.InsuranceInfoVO;
import com.talrolix.misp.asp.pub.vo.insurance.InsuranceRequestVO;
import com.talrolix.misp.asp.pub.vo.insurance.InsuranceResponseVO;
import com.talrolix.misp.asp.ui.sell.palminsure.ServerReplies;
import com.talrolix.misp.business.vo.row.RowGroupVO;
import com.talrolix.misp.business.vo.row.RowVO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Insure management: the proposal list from the server, and one policy's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InsureManagerTest {

	private final ServerReplies server = new ServerReplies();

	@Before
	public void start() throws Exception {
		server.start();
	}

	@After
	public void stop() {
		server.stop();
	}

	private static boolean shows(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shows(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void listShowsTheProposalsFromTheServer() throws Exception {
		InsuranceInfoVO info = new InsuranceInfoVO();
		info.setPolicyId("88");
		info.setProductName("安和恒盈两全保险");
		info.setRealName("王芳");
		info.setState("录入完成");
		List<InsuranceInfoVO> list = new ArrayList<InsuranceInfoVO>();
		list.add(info);
		InsuranceResponseVO reply = new InsuranceResponseVO();
		reply.setInsuranceList(list);
		reply.setPageNo(1);
		reply.setTotalCount(1);
		server.reply("7002", reply);

		InsureManagerFragmentActivity activity = Robolectric.buildActivity(InsureManagerFragmentActivity.class).setup().get();
		server.settle();

		assertEquals("1", server.last("7002", InsuranceRequestVO.class).getTypeId());
		View content = activity.findViewById(R.id.insure_detail_content);
		content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		content.layout(0, 0, 1080, 1920);
		assertTrue(shows(content, "安和恒盈两全保险"));
	}

	@Test
	public void detailShowsTheBaseInfoRows() throws Exception {
		RowVO row = new RowVO();
		row.setRowName("投保单号");
		row.setRowValue("A000188");
		List<RowVO> rows = new ArrayList<RowVO>();
		rows.add(row);
		RowGroupVO group = new RowGroupVO();
		group.setGroupTitle("基本信息");
		group.setRows(rows);
		List<RowGroupVO> groups = new ArrayList<RowGroupVO>();
		groups.add(group);
		InsuranceDetailResponseVO reply = new InsuranceDetailResponseVO();
		reply.setBaseInfoGroup(groups);
		server.reply("7005", reply);

		InsureManagerDetailActivity activity = Robolectric.buildActivity(InsureManagerDetailActivity.class,
				new Intent().putExtra("policyId", "88").putExtra("typeId", "5").putExtra("imageState", "N")).setup().get();
		server.settle();

		assertEquals("88", server.last("7005", InsuranceRequestVO.class).getPolicyId());
		assertTrue(shows(activity.findViewById(R.id.insure_base), "A000188"));
	}
}
