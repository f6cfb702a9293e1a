package com.talrolix.misp.asp.ui;

import static com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.GridView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.constants.ModuleConfig;
import com.talrolix.misp.asp.ui.estudy.KnowledgeDetailActivity;
import com.talrolix.misp.asp.ui.manage.venus.MyVenusActivity;
import com.talrolix.misp.asp.ui.manage.filemanager.FileShowActivity;
import com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn;
import com.talrolix.misp.asp.ui.service.CustmerServiceActivity;
import com.talrolix.misp.asp.widget.CommonWebviewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;

import stubserver.StubServer;

/**
 * The agent's tiles that rest on the settings and the grants, logged in as the agent of the
 * stand-in (stubs/server): the web pages built from the server address (dev_host and a path that
 * starts with "/") have one slash after the host and the stand-in serves them; 服务 shows each
 * section that the login grants.
 */
@RunWith(RobolectricTestRunner.class)
public class AgentTilesTest {

	@After
	public void stopServer() {
		StubServer.stop();
	}

	/** The page is at the stand-in's /map/ and it answers it. */
	private static void served(String url) throws Exception {
		assertTrue(url, url.startsWith("http://127.0.0.1:" + StubServer.PORT + "/map/"));
		HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
		assertEquals(url, 200, page.getResponseCode());
		page.disconnect();
	}

	private static HomeActivity login() throws Exception {
		return AgentStandIn.login().home;
	}

	private static Intent openModule(HomeActivity home, int gridId, String name) {
		GridView grid = (GridView) home.findViewById(gridId);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (name.equals(((ModuleConfig) grid.getAdapter().getItem(i)).moduleName)) {
				grid.getAdapter().getView(i, null, grid).performClick();
			}
		}
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void modulePagesArchiveAndArticleLoadFromTheServer() throws Exception {
		HomeActivity home = login();
		home.findViewById(R.id.e_manager).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// 产创会管理: a module page (ShowModuleGridAdapter)
		Intent module = openModule(home, R.id.manager_gridview, "产创会管理");
		assertEquals(CommonWebviewActivity.class.getName(), module.getComponent().getClassName());
		served(module.getStringExtra(CommonWebviewActivity.WebUrl));

		// 档案查询: the agent's archive
		Intent archive = openModule(home, R.id.manager_gridview, "档案查询");
		FileShowActivity files = Robolectric.buildActivity(FileShowActivity.class, archive).setup().get();
		served(shadowOf((WebView) files.findViewById(R.id.webview)).getLastLoadedUrl());

		// a knowledge article's body, once its details (5055) are in
		Intent article = new Intent(home, KnowledgeDetailActivity.class).putExtra("docId", 101L).putExtra("itemName", "公司新闻");
		KnowledgeDetailActivity detail = Robolectric.buildActivity(KnowledgeDetailActivity.class, article).setup().get();
		WebView body = (WebView) detail.findViewById(R.id.content);
		until(() -> shadowOf(body).getLastLoadedUrl() != null);
		served(shadowOf(body).getLastLoadedUrl());
	}

	/**
	 * A module page may open one of the app's screens through the page bridge (forJsStartIntent);
	 * once a link has led to another site, that site's page may not, and a plain-http script is
	 * not run inside a secure page.
	 */
	@Test
	public void onlyTheModulesOwnSiteOpensTheAppsScreensFromThePage() throws Exception {
		HomeActivity home = login();
		home.findViewById(R.id.e_manager).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent module = openModule(home, R.id.manager_gridview, "产创会管理");
		CommonWebviewActivity page = Robolectric.buildActivity(CommonWebviewActivity.class, module).setup().get();
		WebView web = (WebView) page.findViewById(R.id.wv_description);
		assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, web.getSettings().getMixedContentMode());
		Object bridge = shadowOf(web).getJavascriptInterface("local_obj");
		Method startIntent = bridge.getClass().getMethod("forJsStartIntent", String.class, String.class);
		startIntent.setAccessible(true);

		shadowOf(web).getWebViewClient().onPageStarted(web, module.getStringExtra(CommonWebviewActivity.WebUrl), null);
		startIntent.invoke(bridge, MyVenusActivity.class.getName(), "1");
		assertEquals(MyVenusActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

		shadowOf(web).getWebViewClient().onPageStarted(web, "https://example.com/next.html", null);
		startIntent.invoke(bridge, MyVenusActivity.class.getName(), "1");
		assertNull(shadowOf(page).getNextStartedActivity());
	}

	@Test
	public void theServiceTileShowsEachGrantedSection() throws Exception {
		Intent service = openModule(login(), R.id.after_gridview, "服务");
		assertEquals(CustmerServiceActivity.class.getName(), service.getComponent().getClassName());
		CustmerServiceActivity activity = Robolectric.buildActivity(CustmerServiceActivity.class, service).setup().get();
		for (int section : new int[] { R.id.policy_payment_search, R.id.insure_state, R.id.problem_manager,
				R.id.callbak_result, R.id.coupon }) {
			assertEquals(View.VISIBLE, activity.findViewById(section).getVisibility());
		}
	}
}
