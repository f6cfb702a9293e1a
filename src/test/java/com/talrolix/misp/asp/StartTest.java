/*
 * Drives the app from its launcher to the agent home under Robolectric, against the StubServer
 * that is started before each test and stopped after it. startToLogin builds GuideActivity and
 * polls the main looper through waitForStartedActivity until an intent is started. It then builds
 * LoginActivity from that intent, and the login test goes on the same way to HomeActivity and its
 * tabs. Every screen reached passes through show, which lays out the decor view at a fixed size,
 * writes it as a numbered PNG and prints its visible texts.
 */
package com.talrolix.misp.asp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talrolix.misp.asp.ui.EAddFragment;
import com.talrolix.misp.asp.ui.EManagerFragment;
import com.talrolix.misp.asp.ui.EPolicyFragment;
import com.talrolix.misp.asp.ui.EStudyFragment;
import com.talrolix.misp.asp.ui.HomeActivity;
import com.talrolix.misp.asp.ui.loading.GuideActivity;
import com.talrolix.misp.asp.ui.loading.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The app's start under Robolectric, as README's start command runs it: the launcher GuideActivity
 * asks the server for a new version (service code "9999") and settles on LoginActivity; an agent
 * login reaches HomeActivity with its four tabs. The server is the stand-in of stubs/server. Each
 * screen shown is saved as target/start-N-Name.png and its texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
	/**
	 * Counts the screenshots of the current test, and show pre-increments it, so the first file is
	 * start-1-…. JUnit makes a new instance for each test method, so numbering starts again at 1
	 * in every test.
	 */
	private int shot;

	@Before
	public void startServer() throws Exception {
		// Started before each test so the launcher's and the login's requests have a server to
		// reach, and stopped in the @After method.
		StubServer.start();
	}

	@After
	public void stopServer() {
		StubServer.stop();
	}

	/** Runs the main looper, with real time passing for the app's threads and timers, until an activity is started. */
	private static Intent waitForStartedActivity(Application app, long millis) throws InterruptedException {
		// The deadline is in wall-clock time because the app's threads and timers run in real
		// time. For example, 15000 ms allows roughly 300 rounds of a 50 ms sleep plus looper work.
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			// Idling first runs any posted messages, such as a timer callback that starts the next
			// activity, before the started intent is asked for.
			ShadowLooper.idleMainLooper();
			// getNextStartedActivity consumes the intent it returns, so each started activity is
			// seen once, and a later call sees the following one or null.
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(50);
		}
		// Returns null after the deadline; callers either assert on it or, as after HomeActivity's
		// setup, use the wait only to let background work run.
		return null;
	}

	private void show(Activity activity) throws Exception {
		View decor = activity.getWindow().getDecorView();
		// Uses fixed 720×1280 EXACTLY specs because an activity built by Robolectric has no real
		// window size. Measure and layout must come before draw, or the views have zero size.
		int width = 720, height = 1280;
		decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// Produces a name such as target/start-2-LoginActivity.png for the second screen of a
		// test, relative to the working directory.
		File file = new File("target", "start-" + (++shot) + "-" + activity.getClass().getSimpleName() + ".png");
		FileOutputStream out = new FileOutputStream(file);
		// The finally block closes the stream even when compress throws.
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
		// Texts are gathered depth-first in child order, so the printed list follows the view
		// tree.
		List<String> texts = new ArrayList<String>();
		collectTexts(decor, texts);
		System.out.println(file + ": " + texts);
	}

	private static void collectTexts(View view, List<String> texts) {
		// An invisible or gone view hides its whole subtree, so its children's texts are skipped
		// with it.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// EditText and Button are TextViews too, so typed and button texts are included; views
		// with empty text add nothing.
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.length() > 0) {
				texts.add(text.toString());
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	private LoginActivity startToLogin() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Permissions are granted before the launcher is built, because setup runs create, start
		// and resume in one call.
		shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.CAMERA,
				Manifest.permission.READ_CONTACTS, Manifest.permission.RECORD_AUDIO,
				Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.SEND_SMS);
		// setup drives the activity through create, start, resume and visible, so its start-up
		// requests go out here.
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		show(guide);
		Intent next = waitForStartedActivity(app, 15000);
		assertNotNull("the launcher starts no screen", next);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		// The login screen is built from the started intent so it receives whatever extras the
		// launcher put in.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
		show(login);
		return login;
	}

	@Test
	public void launcherSettlesOnLogin() throws Exception {
		LoginActivity login = startToLogin();
		assertTrue(((RadioButton) login.findViewById(R.id.rb_agent)).isChecked());
		assertEquals("e合众帐号登录", ((TextView) login.findViewById(R.id.common_title_name)).getText().toString());
	}

	@Test
	public void agentLoginReachesHomeWithItsTabs() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		LoginActivity login = startToLogin();
		// outside the "pro" environment the screen fills in the test agent; the app token of the
		// screen's own authorisation (0000) must have come back before the login is sent
		assertEquals("0000000000000", ((EditText) login.findViewById(R.id.login_user_editext)).getText().toString());
		// Polls in 10 ms steps for at most 300 rounds (about 3 s plus looper work). The loop ends
		// whether or not a token arrived, and the test does not assert on the token itself.
		for (int i = 0; i < 300 && "".equals(com.talrolix.android.net.helper.AuthorizationManager.getAppToken(app)); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		login.findViewById(R.id.goto_home).performClick();
		Intent next = waitForStartedActivity(app, 15000);
		assertNotNull("the login reaches no screen", next);
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

		// The 1 s wait after setup only runs the looper so the home's start-up requests can be
		// answered. It also consumes, and discards, any activity the home starts meanwhile.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
		waitForStartedActivity(app, 1000);
		show(home);
		GridView modules = (GridView) home.findViewById(R.id.before_gridview);
		// The grid's count comes from the modules granted in the login reply, so an empty grant
		// leaves it at zero.
		assertTrue("no module granted", modules.getAdapter().getCount() > 0);
		// the carousel holds the server's two pictures (service 7106)
		assertEquals(2, ((android.support.v4.view.ViewPager) home.findViewById(R.id.carousel_viewpager)).getAdapter().getCount());
		// tabs and fragments are parallel arrays: clicking tabs[i] must leave exactly fragments[i]
		// visible.
		int[] tabs = { R.id.e_study, R.id.e_add, R.id.e_manager, R.id.e_policy };
		Class<?>[] fragments = { EStudyFragment.class, EAddFragment.class, EManagerFragment.class, EPolicyFragment.class };
		for (int i = 0; i < tabs.length; i++) {
			home.findViewById(tabs[i]).performClick();
			// Idling runs the fragment transaction that the click committed, before the fragments
			// are inspected.
			ShadowLooper.idleMainLooper();
			show(home);
			List<String> shown = new ArrayList<String>();
			// Every added fragment is checked, so the previous tab's fragment must be hidden, not
			// merely covered, for the single-element list to match.
			for (android.app.Fragment fragment : home.getFragmentManager().getFragments()) {
				if (!fragment.isHidden()) {
					shown.add(fragment.getClass().getSimpleName());
				}
			}
			assertEquals(java.util.Collections.singletonList(fragments[i].getSimpleName()), shown);
		}
	}
}
