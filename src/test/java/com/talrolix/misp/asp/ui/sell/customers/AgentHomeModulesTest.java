/*
 * Drives the agent home screen end to end under Robolectric against StubServer. A test seeds
 * server.store, logs an agent in through LoginActivity, then opens modules from the home grid or
 * its icons and checks the screens they start. Each screen is built from the Intent the home
 * started and polled with until, because its data arrives asynchronously. texts flattens a view
 * tree, adapter rows included, into the strings that shown searches, while listed and tap read the
 * to-do items. Each test starts its own server.
 */
package com.talrolix.misp.asp.ui.sell.customers;

import static com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.net.helper.HttpHelper;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.constants.ModuleConfig;
import com.talrolix.misp.asp.ui.HomeActivity;
import com.talrolix.misp.asp.ui.loading.LoginActivity;
import com.talrolix.misp.asp.pub.vo.agency.AgencyVO;
import com.talrolix.misp.asp.ui.sell.agenttodo.AgentTodayTodoActivity;
import com.talrolix.misp.asp.ui.sell.agenttodo.AgentTodoShowActivity;
import com.talrolix.misp.asp.ui.sell.insure.InsureManagerFragmentActivity;
import com.talrolix.misp.asp.ui.sell.birthday.BirthdayBlessingActivity;
import com.talrolix.misp.asp.ui.sell.integralsystem.IntegralTaskActivity;
import com.talrolix.misp.asp.ui.sell.myutil.MyToolNewActivity;
import com.talrolix.misp.asp.ui.sell.productdata.ProductListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import stubserver.Json;
import stubserver.StubServer;

/**
 * The agent home's modules of this part against the backend stand-in (stubs/server), opened as
 * the module grid and the home's icons open them after an agent login: each shows what the
 * stand-in keeps (a customer born today) or holds (its products, tools and tasks); today's to-dos
 * open the screens of the events kept.
 */
@RunWith(RobolectricTestRunner.class)
public class AgentHomeModulesTest {

	/**
	 * The server is stopped after every test, whether it passed or failed.
	 */
	@After
	public void stopServer() {
		StubServer.stop();
	}

	/**
	 * Walks a view tree depth first, collecting the text of every TextView.
	 */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		if (view instanceof TextView) {
			texts.add(String.valueOf(((TextView) view).getText()));
		}
		if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
			AdapterView<?> list = (AdapterView<?>) view;
			// Rows come from the adapter's getView rather than laid-out children, so rows not on
			// screen are read too; an AdapterView without an adapter falls through to its
			// children.
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				texts.addAll(texts(list.getAdapter().getView(i, null, list)));
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}

	/** Opens the screen the home started and waits until it shows the text. */
	private static List<String> shown(Intent started, Class<? extends Activity> expected, String text) throws Exception {
		// Fails first if the home started a different screen than expected.
		assertEquals(expected.getName(), started.getComponent().getClassName());
		Activity screen = Robolectric.buildActivity(expected, started).setup().get();
		// Polls the joined texts until the loaded data appears, then collects the texts again for
		// the caller.
		until(() -> String.join("|", texts(screen.getWindow().getDecorView())).contains(text));
		return texts(screen.getWindow().getDecorView());
	}

	private static Intent openModule(HomeActivity home, String name) {
		GridView grid = (GridView) home.findViewById(R.id.before_gridview);
		// Clicks every grid item whose ModuleConfig.moduleName matches; if none matches, no screen
		// is started and the returned Intent is null.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (name.equals(((ModuleConfig) grid.getAdapter().getItem(i)).moduleName)) {
				grid.getAdapter().getView(i, null, grid).performClick();
			}
		}
		return shadowOf(home).getNextStartedActivity();
	}

	/** The agent of the users file logged in: the home. */
	private static HomeActivity agentHome() throws Exception {
		ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
		// The login is attempted only once the app token is non-empty.
		until(() -> !"".equals(AuthorizationManager.getAppToken(controller.get())));
		LoginActivity login = controller.get();
		((EditText) login.findViewById(R.id.login_user_editext)).setText("0000000000000");
		((EditText) login.findViewById(R.id.login_password_editext)).setText("TEST_PASSWORD");
		login.findViewById(R.id.goto_home).performClick();
		// peek waits without consuming the Intent, which getNextStartedActivity then takes to
		// build the home.
		until(() -> shadowOf(login).peekNextStartedActivity() != null);
		return Robolectric.buildActivity(HomeActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
	}

	@Test
	public void homeModulesShowWhatTheStandInReturns() throws Exception {
		StubServer server = StubServer.start();
		HttpHelper.HTTP_REQUEST_TEXT_URL = null;
		// A birthday exactly thirty years before today falls on today's date, which the birthday
		// module and the to-do list report.
		server.store.save("customers", "customerId", Json.of("realName", "赵六", "mobileTel", "13800000009", "gender",
				"M", "birthday", LocalDate.now().minusYears(30).toString(), "dataVersion", "1"));
		HomeActivity home = agentHome();

		// Each module is opened in turn from the same home; a check fails if the wrong screen
		// starts or the text never appears.
		assertTrue(shown(openModule(home, "我的客户"), CustomerCenterActivity.class, "赵六").contains("赵六"));
		// toString lets the name match inside a longer row text, whereas contains on the list
		// needs an exact entry.
		assertTrue(shown(openModule(home, "生日祝福"), BirthdayBlessingActivity.class, "今天生日").toString().contains("赵六"));
		assertTrue(shown(openModule(home, "产品资料"), ProductListActivity.class, "示例").contains("示例终身寿险"));
		assertTrue(shown(openModule(home, "我的工具"), MyToolNewActivity.class, "利益比较").contains("利益比较"));
		// The to-do and task screens are reached through their icons rather than the grid.
		home.findViewById(R.id.rel_todo).performClick();
		assertTrue(shown(shadowOf(home).getNextStartedActivity(), AgentTodayTodoActivity.class, "赵六")
				.contains("客户赵六今天生日"));
		home.findViewById(R.id.iv_science_icon).performClick();
		assertTrue(shown(shadowOf(home).getNextStartedActivity(), IntegralTaskActivity.class, "日常任务")
				.contains("日常任务"));
	}

	@Test
	public void todaysToDosOpenTheScreensOfTheirEvents() throws Exception {
		StubServer server = StubServer.start();
		HttpHelper.HTTP_REQUEST_TEXT_URL = null;
		// kept today: a meeting notice pushed to the agent, a customer added, the agent's proposal
		// form submitted, whose holder (the insured) has not followed the company's WeChat account,
		// and one entered, not submitted
		String today = LocalDate.now().toString();
		server.notify(10001, "会议通知", "明天上午九点召开早会", "000", "{\"messageType\":\"004\"}");
		server.store.save("customers", "customerId", Json.of("realName", "孙八", "insertTime", today + " 09:00:00"));
		// save returns the stored record, from which the generated policyId is read for the
		// signature added later.
		String policyId = String.valueOf(server.store.save("proposals", "policyId", Json.of("proposalState", "转承保", "updateTime",
				today + " 10:00:00", "submitTime", today + " 10:30:00", "proposalVO", Json.of("agentId", 10001, "holder", Json.of(
						"realName", "钱七", "certiCode", "110101198001011234"), "insured", Json.of("realName", "钱七", "relation", "5"))))
				.get("policyId"));
		// This proposal is entered but not submitted and has no submitTime; the check below
		// expects no to-do for it.
		server.store.save("proposals", "policyId", Json.of("proposalState", "录入完成", "updateTime", today + " 11:00:00",
				"proposalVO", Json.of("agentId", 10001, "holder", Json.of("realName", "周九"), "insured", Json.of("realName", "周九"))));
		HomeActivity home = agentHome();
		AgentTodayTodoActivity todos = todos(home);
		ListView list = (ListView) todos.findViewById(R.id.list);
		// The listing is the assertion message, so a failure shows every to-do present.
		assertTrue(listed(list), listed(list).contains("待确认被保险人钱七邀请") && !listed(list).contains("周九"));

		AgentTodoShowActivity notice = Robolectric.buildActivity(AgentTodoShowActivity.class, tap(todos, list,
				"明天上午九点召开早会")).setup().get();
		// The notice screen shows the title and the content joined by a full-width colon.
		assertEquals("会议通知：明天上午九点召开早会", ((TextView) notice.findViewById(R.id.tv_content)).getText().toString());
		assertEquals(InsureManagerFragmentActivity.class.getName(), tap(todos, list, "待确认投保人钱七邀请").getComponent().getClassName());
		assertEquals(CustomerCenterActivity.class.getName(), tap(todos, list, "新增客户孙八").getComponent().getClassName());
		assertEquals(IntegralTaskActivity.class.getName(), tap(todos, list, "本月积分任务未完成").getComponent().getClassName());

		// the holder's signature kept: the holder's to-do is gone, the insured's stays
		server.store.all("signatures").add(Json.of("signId", policyId + "_01", "policyId", policyId, "insureType", "01"));
		// After the signature with insureType 01, keyed policyId plus _01, is added straight into
		// the store, the to-do screen is opened afresh so its list is fetched again.
		ListView again = (ListView) todos(home).findViewById(R.id.list);
		assertTrue(listed(again), !listed(again).contains("投保人钱七") && listed(again).contains("待确认被保险人钱七邀请"));
	}

	/** 今日待办 opened from the home, once its to-dos are shown. */
	private static AgentTodayTodoActivity todos(HomeActivity home) throws Exception {
		home.findViewById(R.id.rel_todo).performClick();
		AgentTodayTodoActivity todos = Robolectric.buildActivity(AgentTodayTodoActivity.class, shadowOf(home)
				.getNextStartedActivity()).setup().get();
		ListView list = (ListView) todos.findViewById(R.id.list);
		// Returns only once the list holds more than one entry.
		until(() -> list.getAdapter().getCount() > 1);
		return todos;
	}

	/** The titles and summaries of the to-dos listed. */
	private static String listed(ListView list) {
		StringBuilder listed = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			// Items that are not AgencyVO add nothing; each to-do adds its title, a full-width
			// colon, its summary and a bar.
			listed.append(item instanceof AgencyVO ? ((AgencyVO) item).getTitle() + "：" + ((AgencyVO) item).getSummary() + "|" : "");
		}
		return listed.toString();
	}

	/** Taps the to-do whose title or summary holds the text; the screen it starts. */
	private static Intent tap(Activity screen, ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof AgencyVO && (((AgencyVO) item).getTitle() + ((AgencyVO) item).getSummary()).contains(text)) {
				// Position and id are both i; the click starts the to-do's screen, whose Intent is
				// returned.
				list.performItemClick(null, i, i);
				return shadowOf(screen).getNextStartedActivity();
			}
		}
		// No matching to-do fails the test, naming the text searched for.
		throw new AssertionError("no to-do " + text);
	}
}
