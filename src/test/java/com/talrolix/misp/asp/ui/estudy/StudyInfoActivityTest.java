package com.talrolix.misp.asp.ui.estudy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.net.helper.StudentInfo;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.knowledge.DocsListRequestVO;
import com.talrolix.misp.asp.pub.vo.knowledge.DocsListResponseVO;
import com.talrolix.misp.asp.pub.vo.knowledge.ECNewsTypeVO;
import com.talrolix.misp.asp.pub.vo.knowledge.NewsTypeListResponseVO;
import com.talrolix.misp.asp.pub.vo.knowledge.SimpleDocVO;
import com.talrolix.misp.asp.ui.HomeActivity;
import com.talrolix.misp.asp.ui.recruits.learn.RecruitsLearnActivity;
import com.talrolix.misp.asp.ui.sell.palminsure.ServerReplies;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/** Study: the EStudy tab opens live, study and training; the columns come from 6066, each column lists its articles (7007); recruits read theirs with 7008. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StudyInfoActivityTest {

	/**
	 * A new instance is made for each test; start and stop bracket every test.
	 */
	private final ServerReplies server = new ServerReplies();

	@Before
	public void start() throws Exception {
		server.start();
	}

	@After
	public void stop() {
		server.stop();
		// Clears the shown modules so that the "64,65,66" set by the tab test does not reach other
		// tests in the same process.
		AuthorizationManager.setShowModule(RuntimeEnvironment.getApplication(), "");
	}

	@Test
	public void theEStudyTabOpensLiveStudyAndTraining() throws Exception {
		// Shows three modules, which gives the grid its three tiles.
		AuthorizationManager.setShowModule(RuntimeEnvironment.getApplication(), "64,65,66");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).create().start().get();
		home.findViewById(R.id.e_study).performClick();
		// The grid fills from queued main-looper work after the tab click.
		ShadowLooper.idleMainLooper();
		GridView grid = (GridView) home.findViewById(R.id.study_gridview);
		assertEquals(3, grid.getAdapter().getCount());
		// This test addresses tiles by position: index 1 is study, index 2 is training and index 0
		// is live.
		grid.getAdapter().getView(1, null, grid).performClick();
		assertEquals(StudyInfoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		grid.getAdapter().getView(2, null, grid).performClick();
		assertEquals(AgentCheckWorkActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		// 直播 logs in to the live service first (7100).
		grid.getAdapter().getView(0, null, grid).performClick();
		// The live tile first signs in with 7100; settle lets that request go out before it is
		// counted.
		server.settle();
		assertEquals(1, server.count("7100"));
	}

	/**
	 * Builds a one-page 7007/7008 reply with a single document. The code is "200", the page is 1
	 * and the total is 1, so a list shows exactly one row.
	 */
	private static DocsListResponseVO docs(String title, long id) {
		SimpleDocVO doc = new SimpleDocVO();
		doc.setDocsId(id);
		doc.setTitle(title);
		DocsListResponseVO reply = new DocsListResponseVO();
		reply.setCode("200");
		reply.setPageNo(1);
		reply.setTotalCount(1);
		reply.setDocsList(Arrays.asList(doc));
		return reply;
	}

	/**
	 * A column entry: the name is shown on its tab, and the type is what the page later sends as
	 * docType.
	 */
	private static ECNewsTypeVO column(String name, String type) {
		ECNewsTypeVO column = new ECNewsTypeVO();
		column.setNewsName(name);
		column.setNewsType(type);
		return column;
	}

	@Test
	public void eachColumnListsItsArticlesAndOpensThem() throws Exception {
		NewsTypeListResponseVO columns = new NewsTypeListResponseVO();
		columns.setCode("200");
		// Two columns of types "21" and "24", so two tabs and two pages are expected.
		columns.setNewsTypeList(Arrays.asList(column("早会学习", "21"), column("产品技能", "24")));
		server.reply("6066", columns);
		// Every 7007 request receives this same reply, whichever column asks.
		server.reply("7007", docs("晨会要点", 5L));

		// Shown (so the pager lays out its pages) but not resumed.
		StudyInfoActivity activity = Robolectric.buildActivity(StudyInfoActivity.class).create().start().visible().get();
		server.settle();

		assertEquals(2, ((LinearLayout) activity.findViewById(R.id.mRadioGroup_content)).getChildCount());
		// The pager builds both pages, each asking 7007 for its own column.
		assertEquals(2, server.count("7007"));
		Fragment first = activity.getFragmentManager().findFragmentByTag("knowledge:0");
		// The page's docType argument comes from its column's type, so the first page carries
		// "21".
		assertEquals("21", first.getArguments().getString("docType"));
		ListView list = (ListView) first.getView().findViewById(R.id.knowledge_fragment_list);
		// Header and footer views are subtracted so that only the single document row is counted.
		assertEquals(1, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		shadowOf(list).performItemClick(list.getHeaderViewsCount());
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(KnowledgeDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail intent carries the document's id (5) and the column's name as itemName.
		assertEquals(5L, detail.getLongExtra("docId", 0));
		assertEquals("早会学习", detail.getStringExtra("itemName"));
	}

	@Test
	public void aRecruitReadsTheStudyListWithItsOwnIdentity() throws Exception {
		// Saves user id "77" with auto-login off; the list request is expected to carry it as a
		// number.
		StudentInfo.saveUserIdAndIsAuto(RuntimeEnvironment.getApplication(), "77", false);
		server.reply("7008", docs("入职须知", 9L));
		RecruitsLearnActivity learn = Robolectric.buildActivity(RecruitsLearnActivity.class).create().start().get();
		GridView grid = (GridView) learn.findViewById(R.id.recruits_home_gridview);
		shadowOf(grid).performItemClick(0);
		Intent study = shadowOf(learn).getNextStartedActivity();
		assertEquals(KnowledgeListActivity.class.getName(), study.getComponent().getClassName());

		// Built from the intent the recruit grid started, so any extras it carries reach
		// KnowledgeListActivity.
		KnowledgeListActivity list = Robolectric.buildActivity(KnowledgeListActivity.class, study).create().start().get();
		server.settle();
		DocsListRequestVO request = server.last("7008", DocsListRequestVO.class);
		// A recruit's list asks 7008 with docs type "25" and never calls 7007, which the agent
		// columns use.
		assertEquals("25", request.getDocsType());
		assertEquals(Long.valueOf(77), request.getUserId());
		assertEquals(0, server.count("7007"));
		ListView docs = (ListView) list.findViewById(R.id.docs_list);
		shadowOf(docs).performItemClick(docs.getHeaderViewsCount());
		Intent detail = shadowOf(list).getNextStartedActivity();
		// The detail intent is marked as coming from RecruitsLearnActivity through its simple
		// class name.
		assertEquals(RecruitsLearnActivity.class.getSimpleName(), detail.getStringExtra("jump_from"));
		assertEquals(9L, detail.getLongExtra("docId", 0));
	}
}
