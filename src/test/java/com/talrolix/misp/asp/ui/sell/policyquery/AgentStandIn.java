/*
 * Test helpers for the after-sale screens. A logged-in agent is built by starting StubServer,
 * filling the login screen and opening the home from the intent the login starts. Later calls open
 * each started intent as a real activity through Robolectric. until is the one waiting tool: it
 * polls a condition while running the main looper, so replies that land on the main thread get a
 * chance to arrive. The text collectors flatten a view tree, adapter rows included, into one
 * string that tests search. The rest give the device a camera picture and a GPS fix.
 */
package com.talrolix.misp.asp.ui.sell.policyquery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.net.helper.HttpHelper;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.constants.ModuleConfig;
import com.talrolix.misp.asp.ui.HomeActivity;
import com.talrolix.misp.asp.ui.loading.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * For the after-sale screen tests against the server stand-in (stubs/server): its agent logs in,
 * taps a module of the home's grids and opens the screens the app starts, as a user does.
 */
public class AgentStandIn {

	/**
	 * The server started by login; tests read and write its store through it.
	 */
	public StubServer server;
	/**
	 * The home screen opened after login; module() looks for its grids here.
	 */
	public HomeActivity home;

	/** Starts the stand-in and logs its agent in to the home screen. */
	public static AgentStandIn login() throws Exception {
		// Logs in with the default agent code and password.
		return login("0000000000000", "TEST_PASSWORD");
	}

	/** The agent of this code logged in. */
	public static AgentStandIn login(String code, String password) throws Exception {
		AgentStandIn agent = new AgentStandIn();
		agent.server = StubServer.start();
		// The field is static, so it is reset before the login screen is built and no value left
		// by an earlier test carries over.
		HttpHelper.HTTP_REQUEST_TEXT_URL = null;
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The login is pressed only once the screen holds a non-empty app token.
		until(() -> !"".equals(AuthorizationManager.getAppToken(login)));
		((EditText) login.findViewById(R.id.login_user_editext)).setText(code);
		((EditText) login.findViewById(R.id.login_password_editext)).setText(password);
		login.findViewById(R.id.goto_home).performClick();
		until(() -> shadowOf(login).peekNextStartedActivity() != null);
		// The home is built from the intent the login started, so it gets the same extras the app
		// would pass.
		agent.home = Robolectric.buildActivity(HomeActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		return agent;
	}

	/** A photo the camera hands back: a blank JPEG of that size written to the file. */
	public static Bitmap photo(File file, int width, int height) throws Exception {
		// Creates a new ARGB_8888 bitmap and writes it as a JPEG at quality 90; the file is closed
		// before returning, and the bitmap is returned too, for callers that hand both back.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return bitmap;
	}

	/** Where the device stands: a GPS fix at the point, its provider on. */
	public static void deviceFix(double latitude, double longitude) {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// The provider is switched on and given a last known location stamped with the current
		// time, so location lookups in the screens find a fix.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setTime(System.currentTimeMillis());
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
	}

	/**
	 * Up to 800 rounds of a 10 ms sleep followed by a main-looper idle, so about 8 s. It returns
	 * at once when the condition already holds and returns silently on timeout, which is why
	 * callers still assert afterwards.
	 */
	public static void until(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 800 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Opens the screen an intent starts. */
	public static Activity open(Intent intent) throws Exception {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Opens the screen that the activity started last (failing when it started none). */
	public static Activity next(Activity from) throws Exception {
		// Waits for a started intent; when none comes within the wait, fails with the starting
		// screen's name.
		until(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent started = shadowOf(from).getNextStartedActivity();
		if (started == null) {
			throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
		}
		return open(started);
	}

	/** Taps a module of the home's grids and opens the screen it starts. */
	public Activity module(String name) throws Exception {
		// The three grids are searched in order, skipping a grid or adapter that is missing; the
		// first item whose moduleName matches is used.
		for (int grid : new int[] { R.id.before_gridview, R.id.middle_gridview, R.id.after_gridview }) {
			GridView modules = (GridView) home.findViewById(grid);
			ListAdapter adapter = modules == null ? null : modules.getAdapter();
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				if (name.equals(((ModuleConfig) adapter.getItem(i)).moduleName)) {
					// A fresh row view from the adapter is clicked, so the module opens without
					// the grid being laid out.
					adapter.getView(i, null, modules).performClick();
					return open(shadowOf(home).getNextStartedActivity());
				}
			}
		}
		throw new AssertionError("module not shown: " + name);
	}

	public static int rows(ListView list) {
		// Header and footer views are counted by the adapter, so they are taken off; for example
		// one header and four policies give 5 - 1 - 0 = 4. A list with no adapter counts 0.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The texts a view shows, with those of its children and list rows, joined by "|". */
	public static String texts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return String.join("|", texts);
	}

	private static void collect(View view, List<String> texts) {
		// Any TextView subclass adds its text, and a null text is added as the string null.
		if (view instanceof TextView) {
			texts.add(String.valueOf(((TextView) view).getText()));
		}
		// AdapterViews are read through their adapter's getView instead of their children, so rows
		// not laid out are included and laid-out rows are not counted twice.
		if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
			AdapterView<?> list = (AdapterView<?>) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				collect(list.getAdapter().getView(i, null, list), texts);
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** The texts the screen shows once they contain the given text (or after 8 s). */
	public static String shown(Activity screen, String text) throws InterruptedException {
		// The texts are read again after the wait and returned even when the text never showed, so
		// callers can use them as the assertion message.
		until(() -> texts(screen.getWindow().getDecorView()).contains(text));
		return texts(screen.getWindow().getDecorView());
	}
}
