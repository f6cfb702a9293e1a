package com.talrolix.misp.asp.ui.sell.insure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.insurance.InsuranceDetailResponseVO;
import com.talrolix.misp.asp.pub.vo.insurance.InsuranceInfoVO;
import com.talrolix.misp.asp.pub.vo.insurance.InsuranceRequestVO;
import com.talrolix.misp.asp.pub.vo.insurance.InsuranceResponseVO;
import com.talrolix.misp.asp.ui.sell.palminsure.ServerReplies;
import com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip.InsureNeedToKnowActivity;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;
import com.talrolix.misp.business.vo.row.RowGroupVO;
import com.talrolix.misp.business.vo.row.RowVO;

import static com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn.next;
import static com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn.shown;
import static com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn.texts;
import static com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn.until;

import android.app.Activity;
import android.widget.ListView;

import com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Json;
import stubserver.StubServer;

/** Insure management: the proposal list from the server, one policy's detail, and an underwritten proposal's after-sale buttons against the stand-in. */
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
		StubServer.stop();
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
	public void listShowsTheProposalsFromTheServerAndARowsPalmInsureOpensItsNotice() throws Exception {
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

		// 掌上投保 from the row's menu (7017) opens 投保须知 and closes the progress dialog
		server.reply("7017", new MapResponseVO());
		ListView rows = (ListView) content.findViewById(R.id.insure_fragment_listview);
		rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 0);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.rel_palminsure).performClick();
		assertTrue(ProgressDialogUtil.isShowing());
		server.settle();
		Intent notice = shadowOf(activity).getNextStartedActivity();
		assertEquals(InsureNeedToKnowActivity.class.getName(), notice.getComponent().getClassName());
		assertEquals("88", notice.getStringExtra("POLICYID"));
		assertTrue(!ProgressDialogUtil.isShowing());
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

	/** The first row of 投保管理's 已承保 (tab 5), once it shows the text (or after 8 s). */
	private static View underwrittenRow(Activity manager, String text) throws Exception {
		ListView list = underwrittenList(manager, text);
		return list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
	}

	/** 投保管理's 已承保 (tab 5), once it shows the text (or after 8 s). */
	private static ListView underwrittenList(Activity manager, String text) throws Exception {
		manager.findViewById(R.id.insured).performClick();
		ListView[] list = new ListView[1];
		until(() -> {
			for (android.app.Fragment tab : manager.getFragmentManager().getFragments()) {
				list[0] = tab instanceof InsureFragment && tab.isVisible() ? (ListView) tab.getView().findViewById(R.id.insure_fragment_listview) : list[0];
			}
			return list[0] != null && texts(list[0]).contains(text);
		});
		return list[0];
	}

	/**
	 * The agent's proposal form of 张伟, charged and its pictures kept (as 投保管理's 已缴费 leaves it), for
	 * an amount: the company underwrites it.
	 */
	private static Map<String, Object> underwritten(AgentStandIn agent, double amount) {
		return agent.server.store.save("proposals", "policyId", Json.of("proposalState", "转承保", "submitTime", "2026-01-05 10:00:00",
				"paidTime", "2026-01-05 10:20:00", "images", Json.of("898", "1"), "proposalVO", Json.of("agentId", 10001L, "holder",
				Json.of("realName", "张伟", "certiCode", "110105199001021238", "mobileTel", "13912345678"), "insured", Json.of("realName",
				"张伟", "relation", "5"), "products", java.util.Arrays.asList(Json.of("productName", "示例终身寿险", "amount", amount)), "policy",
				Json.of("prem", 3200.0))));
	}

	@Test
	public void anUnderwrittenPolicysPaperReceiptIsKeptFromItsPicture() throws Exception {
		AgentStandIn agent = AgentStandIn.login();
		underwritten(agent, 80000.0);
		Activity manager = agent.module("投保管理");
		View row = underwrittenRow(manager, "张伟");
		assertTrue(texts(row), texts(row).contains("|回执|在线回访|收件") && !texts(row).contains("问题件"));
		row.findViewById(3).performClick();
		PolicyReturnListActivity receipts = (PolicyReturnListActivity) next(manager);
		receipts.paperImageReturn(null);
		PictureUploadActivity upload = (PictureUploadActivity) next(receipts);
		assertTrue(shown(upload, "保单回执").contains("回执签字页"));
		View root = upload.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1080, 1920);
		java.io.File photo = new java.io.File(upload.getCacheDir(), "899_0.jpg");
		upload.onPhotoBack(AgentStandIn.photo(photo, 40, 60), "899", "899_0.jpg", photo.getPath());
		upload.submit(null);
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		until(() -> !agent.server.store.all("policyReceipts").isEmpty());
		assertTrue(!texts(underwrittenRow(agent.module("投保管理"), "张伟")).contains("回执"));
	}

	@Test
	public void anUnderwrittenProposalOffersItsProblemReceiptVisitAndDeliveryUntilEachIsKept() throws Exception {
		AgentStandIn agent = AgentStandIn.login();
		// its amount asks for a medical examination, its holder (张伟) follows the company's WeChat account
		Map<String, Object> kept = underwritten(agent, 250000.0);
		Activity manager = agent.module("投保管理");
		View row = underwrittenRow(manager, "张伟");
		assertTrue(texts(row), texts(row).contains("问题件|回执|在线回访|收件"));
		// tapped, the row opens its policy's detail (7005), made from the kept proposal
		ListView list = underwrittenList(manager, "张伟");
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		String policy = shown(next(manager), "示例终身寿险");
		assertTrue(policy, policy.contains("保单号|BD" + kept.get("policyId")) && policy.contains("张伟|与投保人关系|本人"));

		// 问题件 (7031): the examination notice, sent to the holder's WeChat (7053)
		row.findViewById(2).performClick();
		Activity problems = next(manager);
		assertTrue(shown(problems, "体检通知").contains("体检通知"));
		ListView items = (ListView) problems.findViewById(R.id.lv_question);
		items.performItemClick(null, items.getHeaderViewsCount(), 0);
		InsureQuestionDetailActivity detail = (InsureQuestionDetailActivity) next(problems);
		until(() -> "微信通知客户".equals(((TextView) detail.findViewById(R.id.bt_singlebutton)).getText().toString()));
		detail.findViewById(R.id.bt_singlebutton).performClick();
		until(() -> !agent.server.store.all("newbizProblemReplies").isEmpty());
		assertEquals("TJTB" + kept.get("policyId"), agent.server.store.all("newbizProblemReplies").get(0).get("checkAdviceNoteCode"));

		// 回执 → 保单回执 (7012 03-01): the electronic receipt sent to the holder's mobile (6018)
		row.findViewById(3).performClick();
		Activity receipts = next(manager);
		((PolicyReturnListActivity) receipts).smsReturn(null);
		Activity receipt = next(receipts);
		assertTrue(shown(receipt, "BD").contains("保单号|BD" + kept.get("policyId")));
		receipt.findViewById(R.id.bt_return).performClick();
		until(() -> !agent.server.store.all("policyReceipts").isEmpty());
		assertEquals("13912345678", agent.server.store.all("policyReceipts").get(0).get("mobile"));

		// 在线回访 (7012 04): its page's link, which the holder answers (outside the app)
		row.findViewById(4).performClick();
		Activity visit = next(manager);
		assertTrue(shown(visit, "BD").contains("张伟"));
		java.net.HttpURLConnection page = (java.net.HttpURLConnection) new java.net.URL(com.talrolix.android.net.HttpClient.configOherUrl(
				visit, "/misp/onlineVisit?policyCode=BD" + kept.get("policyId"), 3)).openConnection();
		page.setDoOutput(true);
		page.getOutputStream().write("answer=Y".getBytes("UTF-8"));
		assertEquals(200, page.getResponseCode());

		// 收件: confirmed, kept (7121)
		row.findViewById(5).performClick();
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		until(() -> !agent.server.store.all("policyDeliveries").isEmpty());
		assertEquals(1, agent.server.store.all("policyDeliveries").size());

		// all kept, the row offers none of them
		View done = underwrittenRow(agent.module("投保管理"), "张伟");
		assertEquals(View.GONE, done.findViewById(R.id.manager_button_group).getVisibility());
	}
}
