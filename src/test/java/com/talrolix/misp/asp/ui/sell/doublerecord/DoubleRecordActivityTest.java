/*
 * Drives the double-record screen and its helper under Robolectric against a local reply server.
 * The screen shows its normal section only after the server's 6106 reply carries the kit's
 * address. The helper hands the caller's parameters to the capture kit and starts the capture
 * screen. A user id is saved before the server starts, so the screen's requests go out as a
 * logged-in user, and the server is stopped after every test.
 */
package com.talrolix.misp.asp.ui.sell.doublerecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.drarara.kit.bean.VcsParams;
import com.drarara.kit.manager.YCoreManager;
import com.drarara.kit.modular.main.view.activity.YCoreVideoCaptureActivity;
import com.drarara.kit.type.MainTabType;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.ui.sell.claims.UploadReplies;
import com.talrolix.misp.asp.ui.sell.palminsure.ServerReplies;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The double-record (双录) entry: the kit's address comes from the server (6106); the capture starts with the caller's data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DoubleRecordActivityTest {

	/**
	 * JUnit builds a new test instance for each test method, so each test gets its own server, and
	 * replies set in one test never reach the other.
	 */
	private final ServerReplies server = new ServerReplies();

	@Before
	public void start() throws Exception {
		AuthorizationManager.saveUserIdAndIsAuto(RuntimeEnvironment.getApplication(), "10086", false);
		server.start();
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void theEntryOpensOnlyWithTheKitsAddress() throws Exception {
		DoubleRecordActivity refused = Robolectric.buildActivity(DoubleRecordActivity.class).create().start().visible().get();
		// Waits until the server has seen one 6106 request, made before any reply was set, so the
		// screen has handled it before its visibility is read.
		UploadReplies.await(server, "6106", 1);
		assertEquals(View.GONE, refused.findViewById(R.id.line_normal).getVisibility());
		// Without an address, tapping the new-record button gives only an error toast.
		refused.findViewById(R.id.tv_new).performClick();
		assertEquals("双录数据错误，请你重新进入页面加载数据", ShadowToast.getTextOfLatestToast());

		MapResponseVO address = new MapResponseVO();
		address.put("url", "http://127.0.0.1:9/vcs");
		server.reply("6106", address);
		DoubleRecordActivity activity = Robolectric.buildActivity(DoubleRecordActivity.class).create().start().visible().get();
		// The request count is cumulative across both activities, which is why this waits for 2:
		// the second screen's request is the second one the server saw.
		UploadReplies.await(server, "6106", 2);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.line_normal).getVisibility());
	}

	@Test
	public void theCaptureStartsWithTheCallersData() {
		YCoreManager.getInstance().init(RuntimeEnvironment.getApplication());
		Activity caller = Robolectric.buildActivity(Activity.class).create().get();
		VcsParams params = new VcsParams();
		params.setUserName("10086");
		params.setOrgName("示例机构");
		params.setProductId("PR1");
		DoubleRecordHelper.startRecored(caller, MainTabType.TAB_BUSINESS, params);
		Intent capture = shadowOf(caller).getNextStartedActivity();
		assertEquals(YCoreVideoCaptureActivity.class.getName(), capture.getComponent().getClassName());
		// The tab goes out as a serializable extra under http_start_key, and assertSame shows the
		// kit holds the very params object passed in.
		assertEquals(MainTabType.TAB_BUSINESS, capture.getSerializableExtra("http_start_key"));
		assertSame(params, YCoreManager.getInstance().getVcsParams());
	}
}
