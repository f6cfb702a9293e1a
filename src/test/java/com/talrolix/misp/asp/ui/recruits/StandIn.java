/*
 * Shared helpers for the student screen tests. start brings up StubServer, and loginScreen and
 * login drive LoginActivity. home and tile follow the started intents into RecruitsHomeActivity,
 * and then into the screen that a home tile opens. toast, dialog and smsCode read what the
 * server's replies bring. Every wait goes through until, which runs the Robolectric main looper
 * between polls. No wait fails by itself, so each caller asserts on what it gets back.
 */
package com.talrolix.misp.asp.ui.recruits;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.net.helper.HttpHelper;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.ui.loading.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.Json;
import stubserver.StubServer;

/**
 * For the student's screen tests against the backend stand-in (stubs/server): starts it, opens the
 * login screen with the student identity checked, logs a student in, and waits for what the
 * stand-in's replies bring.
 */
public final class StandIn {

	private StandIn() {
	}

	public static StubServer start() throws Exception {
		StubServer server = StubServer.start();
		// HTTP_REQUEST_TEXT_URL is a static field shared by every test in the run, so it is set to
		// null right after the server starts. The other tests here that start the server by hand
		// follow the same order.
		HttpHelper.HTTP_REQUEST_TEXT_URL = null;
		return server;
	}

	/** Runs the main looper until the condition holds (at most ten seconds). */
	public static void until(BooleanSupplier condition) throws InterruptedException {
		// The condition is checked before each pause, so a condition that is already true costs no
		// sleep. Otherwise it polls up to 1000 times, sleeping 10 ms and then running queued
		// main-looper work, which comes to about ten seconds plus that work. Running out of tries
		// returns quietly and leaves the failure to the caller's next read.
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
	}

	/** The SMS code the stand-in sent to a phone (its text message), once sent. */
	public static String smsCode(String mobile) throws InterruptedException {
		// Waits for a smsCodes record with this mobile, then reads the code of the first record
		// the store returns. If two codes were sent to one phone, the first one listed wins.
		until(() -> !StubServer.get().store.find("smsCodes", Json.of("mobile", mobile)).isEmpty());
		return (String) StubServer.get().store.find("smsCodes", Json.of("mobile", mobile)).get(0).get("code");
	}

	/** The next screen the activity starts, once started (null when none within ten seconds). */
	public static Intent started(Activity activity) throws InterruptedException {
		// peekNextStartedActivity leaves the intent in place while polling, and
		// getNextStartedActivity then takes it, so a later call waits for the next start. Returns
		// null when nothing starts within the wait.
		until(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Something done on a screen. */
	public interface Action {
		void run() throws Exception;
	}

	/** The toast that the action brings (once shown). */
	public static String toast(Action action) throws Exception {
		// Clearing first keeps a toast from an earlier step from ending the wait before the
		// action's own toast appears. Returns null when no toast shows within the wait.
		ShadowToast.reset();
		action.run();
		until(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** The latest message dialog (not a progress dialog), or null. */
	private static AlertDialog latest() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Only dialogs whose view holds R.id.dialog_content count, which sets message dialogs
		// apart from progress dialogs shown while a request runs.
		return dialog != null && dialog.findViewById(R.id.dialog_content) != null ? dialog : null;
	}

	/** The text of the message dialog that the action brings (once shown). */
	public static String dialog(Action action) throws Exception {
		// The dialog showing before the action is kept, so the wait ends only on a different
		// instance and not on the one already up.
		AlertDialog before = latest();
		action.run();
		until(() -> latest() != null && latest() != before);
		return ((TextView) latest().findViewById(R.id.dialog_content)).getText().toString();
	}

	/** Confirms the latest message dialog. */
	public static void confirm() {
		// Clicks R.id.dialog_confirm on the newest message dialog. A caller must have one showing,
		// because latest returns null otherwise.
		latest().findViewById(R.id.dialog_confirm).performClick();
	}

	/** The login screen, authorised, with the student identity checked. */
	public static LoginActivity loginScreen() throws InterruptedException {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// setup takes the activity through create, start and resume. The student radio button is
		// clicked only after getAppToken stops returning an empty string, so the login runs
		// authorised.
		until(() -> !"".equals(AuthorizationManager.getAppToken(login)));
		login.findViewById(R.id.rb_student).performClick();
		return login;
	}

	/**
	 * A student's login from the login screen (not kept for an automatic login, so that the next
	 * login screen takes what is typed); the screen, to see where it went or what it said.
	 */
	public static LoginActivity login(String mobile, String password) throws InterruptedException {
		LoginActivity login = loginScreen();
		((CheckBox) login.findViewById(R.id.login_checkBox)).setChecked(false);
		((EditText) login.findViewById(R.id.login_user_editext)).setText(mobile);
		((EditText) login.findViewById(R.id.login_password_editext)).setText(password);
		// The click only starts the login and nothing waits here, so callers read the outcome
		// through started, toast or dialog.
		login.findViewById(R.id.goto_home).performClick();
		return login;
	}

	/** The student's home after a login that must succeed. */
	public static RecruitsHomeActivity home(String mobile, String password) throws InterruptedException {
		Intent next = started(login(mobile, password));
		// Fails at once when nothing started or when the intent names another class, putting the
		// intent in the message to show where the login went.
		if (next == null || !RecruitsHomeActivity.class.getName().equals(next.getComponent().getClassName())) {
			throw new AssertionError("no student home after the login of " + mobile + ": " + next);
		}
		// The home is built from the started intent, so whatever extras the login put on it reach
		// the new activity.
		return Robolectric.buildActivity(RecruitsHomeActivity.class, next).setup().get();
	}

	/** The screen a tile of the student's home opens, the test student (13800000000) logged in. */
	public static <T extends Activity> T tile(int position, Class<T> screen) throws InterruptedException {
		// Every call logs in again from a new login screen, so each test gets a fresh home.
		RecruitsHomeActivity home = home("13800000000", "Study1234");
		GridView grid = (GridView) home.findViewById(R.id.e_inour_gridview);
		// getView with a null convertView builds a fresh tile view, and performClick runs the
		// listener the adapter set on it. For example, position 5 is the tile that
		// MyInfoChangeActivityTest passes here for MyInfoChangeActivity.
		grid.getAdapter().getView(position, null, grid).performClick();
		return Robolectric.buildActivity(screen, started(home)).setup().get();
	}

	/** The texts a view shows, in order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		// Depth first, parent before children: a TextView's text is added only when it is
		// non-empty.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		// Each child's texts follow in child order. For example, a group holding a TextView
		// showing "a" and an empty one gives [a].
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
		}
		return texts;
	}
}
