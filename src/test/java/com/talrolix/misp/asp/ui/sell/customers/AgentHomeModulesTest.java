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
import android.widget.TextView;

import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.net.helper.HttpHelper;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.constants.ModuleConfig;
import com.talrolix.misp.asp.ui.HomeActivity;
import com.talrolix.misp.asp.ui.loading.LoginActivity;
import com.talrolix.misp.asp.ui.sell.agenttodo.AgentTodayTodoActivity;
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
 * stand-in keeps (a customer born today) or holds (its products, tools and tasks).
 */
@RunWith(RobolectricTestRunner.class)
public class AgentHomeModulesTest {

	@After
	public void stopServer() {
		StubServer.stop();
	}

	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		if (view instanceof TextView) {
			texts.add(String.valueOf(((TextView) view).getText()));
		}
		if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
			AdapterView<?> list = (AdapterView<?>) view;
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
		assertEquals(expected.getName(), started.getComponent().getClassName());
		Activity screen = Robolectric.buildActivity(expected, started).setup().get();
		until(() -> String.join("|", texts(screen.getWindow().getDecorView())).contains(text));
		return texts(screen.getWindow().getDecorView());
	}

	private static Intent openModule(HomeActivity home, String name) {
		GridView grid = (GridView) home.findViewById(R.id.before_gridview);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (name.equals(((ModuleConfig) grid.getAdapter().getItem(i)).moduleName)) {
				grid.getAdapter().getView(i, null, grid).performClick();
			}
		}
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void homeModulesShowWhatTheStandInReturns() throws Exception {
		StubServer server = StubServer.start();
		HttpHelper.HTTP_REQUEST_TEXT_URL = null;
		server.store.save("customers", "customerId", Json.of("realName", "赵六", "mobileTel", "13800000009", "gender",
				"M", "birthday", LocalDate.now().minusYears(30).toString(), "dataVersion", "1"));
		ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
		until(() -> !"".equals(AuthorizationManager.getAppToken(controller.get())));
		LoginActivity login = controller.get();
		((EditText) login.findViewById(R.id.login_user_editext)).setText("0000000000000");
		((EditText) login.findViewById(R.id.login_password_editext)).setText("TEST_PASSWORD");
		login.findViewById(R.id.goto_home).performClick();
		until(() -> shadowOf(login).peekNextStartedActivity() != null);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();

		assertTrue(shown(openModule(home, "我的客户"), CustomerCenterActivity.class, "赵六").contains("赵六"));
		assertTrue(shown(openModule(home, "生日祝福"), BirthdayBlessingActivity.class, "今天生日").toString().contains("赵六"));
		assertTrue(shown(openModule(home, "产品资料"), ProductListActivity.class, "示例").contains("示例终身寿险"));
		assertTrue(shown(openModule(home, "我的工具"), MyToolNewActivity.class, "利益比较").contains("利益比较"));
		home.findViewById(R.id.rel_todo).performClick();
		assertTrue(shown(shadowOf(home).getNextStartedActivity(), AgentTodayTodoActivity.class, "赵六")
				.contains("客户赵六今天生日"));
		home.findViewById(R.id.iv_science_icon).performClick();
		assertTrue(shown(shadowOf(home).getNextStartedActivity(), IntegralTaskActivity.class, "日常任务")
				.contains("日常任务"));
	}
}
