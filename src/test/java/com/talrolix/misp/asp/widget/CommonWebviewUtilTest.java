package com.talrolix.misp.asp.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.talrolix.misp.asp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Web page helpers: a loaded page's share fields reach the listener; back with no page history. The
 * web page screen: the page's picture picker opens on the screen's thread.
 */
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

	private static WebView page() {
		Intent open = new Intent().putExtra(CommonWebviewActivity.WebUrl, "http://127.0.0.1/page.html");
		return Robolectric.buildActivity(CommonWebviewActivity.class, open).setup().get().findViewById(R.id.wv_description);
	}

	@Test
	public void thePagesPicturePickerOpensOnTheScreensThread() throws Exception {
		CommonWebviewActivity.InJavaScriptLocalObj bridge = (CommonWebviewActivity.InJavaScriptLocalObj)
				shadowOf(page()).getJavascriptInterface("local_obj");
		// the page's script calls the bridge on a thread of the web view's own
		for (Runnable call : new Runnable[] { () -> bridge.forJs("idcard"), () -> bridge.forJsTakePic("idcard", 0, 0, 0) }) {
			Thread script = new Thread(call);
			script.start();
			script.join();
			shadowOf(Looper.getMainLooper()).idle();
			AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("选择图片", shadowOf(picker).getTitle().toString());
			assertTrue(picker.isShowing());
			picker.dismiss();
		}
	}
}
