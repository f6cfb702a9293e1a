package com.talrolix.misp.asp.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/** Web page helpers: a loaded page's share fields reach the listener; back with no page history. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommonWebviewUtilTest {

	@Test
	public void theLoadedPagesShareFieldsReachTheListener() {
		WebView page = new WebView(RuntimeEnvironment.getApplication());
		Map<String, String> shared = new HashMap<String, String>();
		CommonWebviewUtil.getShareInfo(page, map -> shared.putAll(map));
		// the page answers the four queries with its inputs' values
		ValueCallback<String> answer = shadowOf(page).getLastEvaluatedJavascriptCallback();
		answer.onReceiveValue("\"sharePicUrl----http://example.com/p.png\"");
		answer.onReceiveValue("\"title----好开端\"");
		answer.onReceiveValue("\"shareurl----http://example.com/s\"");
		answer.onReceiveValue("\"summary----一句话\"");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("http://example.com/s", shared.get("shareurl"));
		assertEquals("好开端", shared.get("title"));
	}

	@Test
	public void backOnAPageWithNoHistoryIsLeftToAScreenOfItsOwn() {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertFalse(CommonWebviewUtil.setWebViewBack(new WebView(screen), KeyEvent.KEYCODE_BACK, back, screen));
	}
}
