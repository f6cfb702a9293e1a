/*
 * Static helpers that set up, title, navigate and destroy a WebView, and that fetch a share image
 * and share fields for a listener. Both fetches end in the static handler. getShareBitMap stores
 * the loaded, possibly shrunk bitmap in shareBitmap and posts MESSAGE_BITMAP_WHAT. getShareInfo
 * clears shareInfoMap and evaluates four page queries, whose results pass through
 * shareInfoCallback to showSource, which posts MESSAGE_MAP_WHAT once four keys are stored. The
 * handler reads the listener and data fields when it handles a message, so a newer call made
 * before then replaces the listener that receives the result. Each chrome-client and web-client
 * setter replaces the client set before it, so only the last one called stays active.
 */
package com.talrolix.misp.asp.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.listener.OnImageLoadListener;
import com.talrolix.android.util.app.BitmapUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;

import org.json.JSONException;
import org.json.JSONTokener;

import java.util.HashMap;
import java.util.Map;

public class CommonWebviewUtil {
	/**
	 * The handler switches on these codes: 1021 for the bitmap and 1022 for the share map.
	 */
	private static final int MESSAGE_BITMAP_WHAT = 1021;
	private static final int MESSAGE_MAP_WHAT = MESSAGE_BITMAP_WHAT + 1;
	private static SharePicListener picListener;
	private static ShareInfoMapListener mapListener;
	private static Bitmap shareBitmap;
	/**
	 * This handler is built without a Looper argument, so it runs on the looper of the thread that
	 * first loads this class, and both listeners are called there.
	 */
	private static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_BITMAP_WHAT:
				picListener.getPic(shareBitmap);
				LogUtil.debug("ComWebUtil", "handler----------MESSAGE_BITMAP_WHAT");
				break;
			case MESSAGE_MAP_WHAT:
				mapListener.getMab(shareInfoMap);
				LogUtil.debug("ComWebUtil", "handler----------MESSAGE_MAP_WHAT");
				break;

			default:
				break;
			}
		}
	};

	/**
	 * One bridge object serves every getShareInfo call, and showSource writes into the static
	 * shareInfoMap, so all WebViews feed the same map.
	 */
	private static InJavaScriptLocalObj jsInterfaceObj = new InJavaScriptLocalObj();

	/**
	 * Filled by showSource from the share queries' callback (or the JavaScript bridge thread) and
	 * read by the listener on the handler thread.
	 */
	private static Map<String, String> shareInfoMap = new HashMap<String, String>();

	/**
	 * Exposes a JavaScriptinterface to the page under the name "android"; the Activity argument is
	 * not used, and a null WebView is ignored.
	 */
	public static void setJsCallAndroid(WebView webView, Activity context) {
		if (webView != null) {
			webView.addJavascriptInterface(new JavaScriptinterface(), "android");

		}
	}

	/**
	 * android 调用 JavaScriptinterface 中的方法
	 */
	public static class JavaScriptinterface {
		@JavascriptInterface
		@SuppressWarnings("unused")
		public void showToast(String param) {
		}
	}

	/**
	 * 获取图片bitmap
	 */
	public static void getShareBitMap(String listPicUrl, Context context, SharePicListener picOnListener) {
		picListener = picOnListener;
		// A null or empty URL skips the download but still posts the message, so the listener gets
		// whatever shareBitmap holds from an earlier call, or null if there was none.
		if (!TextUtils.isEmpty(listPicUrl)) {
			HttpClient.requestImageByUrlConnection(context, new OnImageLoadListener() {
				@Override
				public void onLoad(Bitmap bitmap) {
					LogUtil.debug(context, "   onload is finish bitmap byte is " + bitmap);
					if (bitmap != null) {
						shareBitmap = bitmap;

						// Anything over 150 KiB goes through BitmapUtil.createScaleBitmap with 80
						// and 80. For example, a 200x200 ARGB_8888 image takes 200*200*4 = 160000
						// bytes (156 KiB) and is scaled, while a 180x180 image takes 129600 bytes
						// (126 KiB) and is kept.
						if ((shareBitmap.getByteCount() / 1024) > 150) {
							shareBitmap = BitmapUtil.createScaleBitmap(shareBitmap, 80, 80);
						}
						LogUtil.debug("ComWebUtil", "加载 bitmap is " + bitmap.getByteCount());
					}
					// The message is posted even when the load returned null, and shareBitmap then
					// keeps its earlier value.
					handler.sendEmptyMessage(MESSAGE_BITMAP_WHAT);
				}
			}, listPicUrl);
		} else {
			handler.sendEmptyMessage(MESSAGE_BITMAP_WHAT);
		}

	}

	/**
	 * Decodes the drawable resource with default decoding options.
	 */
	public static Bitmap getDrawableBitmMap(Context context, int resId) {
		Resources res = context.getResources();
		Bitmap bmp = BitmapFactory.decodeResource(res, resId);
		return bmp;
	}

	/**
	 * 调取js 获取分享内容
	 */
	public static void getShareInfo(WebView view, ShareInfoMapListener infoMapListener) {

		mapListener = infoMapListener;

		LogUtil.debug("ComWebUtil", "js开始调取 -------------");
		// Clearing first lets the size check in showSource count only the keys stored by this
		// call.
		if (shareInfoMap != null) {
			shareInfoMap.clear();
		}
		view.addJavascriptInterface(jsInterfaceObj, "local_obj");
		// Each query returns "key----value" to showSource; an interface added now reaches the page
		// only after its next load, so the queries are evaluated rather than calling local_obj.
		// The four keys must stay distinct because showSource fires the map message only when the
		// map holds exactly 4 entries.
		view.evaluateJavascript("'sharePicUrl'+'----'+document.querySelector('input[name=\"sharePicUrl\"]').getAttribute('value')", shareInfoCallback);
		view.evaluateJavascript("'title'+'----'+document.querySelector('input[name=\"title\"]').getAttribute('value')", shareInfoCallback);
		view.evaluateJavascript("'shareurl'+'----'+document.querySelector('input[name=\"shareurl\"]').getAttribute('value')", shareInfoCallback);
		view.evaluateJavascript("'summary'+'----'+document.querySelector('input[name=\"summary\"]').getAttribute('value')", shareInfoCallback);
	}

	/** Hands a query's result, a JSON string ("null" when the page lacks the input), to showSource. */
	private static ValueCallback<String> shareInfoCallback = new ValueCallback<String>() {
		@Override
		public void onReceiveValue(String value) {
			try {
				// evaluateJavascript delivers its result JSON-encoded, so a string arrives quoted
				// and the tokener unquotes it; "null" or any other non-string value is dropped.
				Object source = new JSONTokener(value).nextValue();
				if (source instanceof String) {
					jsInterfaceObj.showSource((String) source);
				}
			} catch (JSONException e) {
				// not a JSON value: the query gave nothing to hand on
			}
		}
	};

	/**
	 * The zoom settings are changed before the view is hidden and destroyed, and the WebView must
	 * not be used after destroy().
	 */
	public static void setDestoryWebView(WebView webView) {
		if (webView != null) {
			webView.getSettings().setBuiltInZoomControls(true);
			webView.getSettings().setSupportZoom(false);
			webView.getSettings().setDisplayZoomControls(false);
			webView.setVisibility(View.GONE);
			webView.destroy();
		}
	}

	/** 同 setDestoryWebView */
	public static void destroyWebView(WebView webView) {
		setDestoryWebView(webView);
	}

	/** 网页的初始缩放比例（百分数） */
	public static void setZoomScale(WebView webView, int scale) {
		if (webView != null) {
			webView.setInitialScale(scale);
		}
	}

	/**
	 * Turns on JavaScript, DOM storage, the app cache and pinch zoom without on-screen buttons,
	 * and lets scripts open windows; wide viewport plus overview mode fits a wide page to the
	 * screen width on load.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public static void webViewSetting(WebView webView) {

		if (webView != null) {
			webView.requestFocus();

			WebSettings webSetting = webView.getSettings();
			webSetting.setJavaScriptEnabled(true);
			webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
			webSetting.setSupportMultipleWindows(true);

			webSetting.setLoadWithOverviewMode(true);
			webSetting.setBuiltInZoomControls(true);
			webSetting.setDisplayZoomControls(false);
			webSetting.setDomStorageEnabled(true);
			webSetting.setPluginState(WebSettings.PluginState.ON);
			webSetting.setUseWideViewPort(true);
			webSetting.setAppCacheEnabled(true);
			webSetting.setSupportZoom(true);
		}

	}

	/**
	 * Returns true when the back key took the WebView one page back in its history. Any other key,
	 * or a WebView with no history, goes to the parent activity's onKeyDown, and that result is
	 * returned.
	 */
	public static boolean setWebViewBack(WebView infoWebView, int keyCode, KeyEvent event, Activity context) {
		boolean fortracer = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK) && infoWebView != null && infoWebView.canGoBack()) {
			infoWebView.goBack();
			fortracer = true;
		} else {
			// getParent() returns null for an activity that is not embedded; such an activity
			// gets false and handles the key itself.
			fortracer = context == null || context.getParent() == null ? false : context.getParent().onKeyDown(keyCode, event);
		}
		return fortracer;
	}

	/**
	 * Closes the default progress dialog on each update above the given percent; for example, with
	 * 50 the updates 60 and 100 each close it, but 50 does not.
	 */
	public static void setProgressClose(WebView webView, final int progress) {
		if (webView != null) {
			webView.setWebChromeClient(new WebChromeClient() {
				public void onProgressChanged(WebView view, int newprogress) {
					if (newprogress > progress) {
						ProgressDialogUtil.closeDefalutProgerss();
					}
				};
			});
		}
	}

	/**
	 * Sets title handling and progress closing at a fixed 30 percent in a single chrome client,
	 * since setting a second client would replace the first.
	 */
	public static void setProgressCloseAndTitle(WebView webView, final CommonTitleBar title, final String defultTitle) {
		if (webView != null) {
			webView.setWebChromeClient(new WebChromeClient() {
				public void onReceivedTitle(WebView view, String newTitle) {
					if (title != null) {
						if (!TextUtils.isEmpty(newTitle)) {
							title.setTitleName(newTitle);
						} else {
							title.setTitleName(defultTitle);
						}
					}

				};

				public void onProgressChanged(WebView view, int newprogress) {
					if (newprogress > 30) {
						ProgressDialogUtil.closeDefalutProgerss();
					}
				};
			});
		}
	}

	/**
	 * Puts the page title on the bar, or defultTitle when the page reports an empty one; this
	 * replaces any progress-closing chrome client set earlier.
	 */
	public static void setWebViewTitle(WebView webView, final CommonTitleBar title, final String defultTitle) {
		if (webView != null) {
			webView.setWebChromeClient(new WebChromeClient() {
				public void onReceivedTitle(WebView view, String newTitle) {
					if (title != null) {
						if (!TextUtils.isEmpty(newTitle)) {
							title.setTitleName(newTitle);
						} else {
							title.setTitleName(defultTitle);
						}
					}

				};
			});
		}

	}

	/**
	 * Closes the progress dialog when a page fails to load, and replaces any WebViewClient set
	 * earlier.
	 */
	public static void setErrorProgressClose(WebView webView) {
		if (webView != null) {
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
					ProgressDialogUtil.closeDefalutProgerss();
					super.onReceivedError(view, errorCode, description, failingUrl);
				}
			});
		}
	}

	/**
	 * js调用java
	 */
	public static class InJavaScriptLocalObj {
		@JavascriptInterface
		@SuppressWarnings("unused")
		public void showSource(String html) {

			LogUtil.debug("ComWebUtil", "js回调取得数据： " + html);
			if (!TextUtils.isEmpty(html)) {
				// Only the first two parts are used, so "title----a----b" stores title as a. An
				// empty value, as in "title----", yields a single part and is skipped.
				String[] froStr = html.trim().split("----");
				if (froStr.length > 1) {
					LogUtil.debug("ComWebUtil", "截取前面部分----" + froStr[0] + "------截取后面部分-----" + froStr[1]);
					if (!TextUtils.isEmpty(froStr[0])) {
						shareInfoMap.put(froStr[0], froStr[1]);
						// The message fires when the map reaches four keys. A repeated key
						// overwrites its value instead of adding a new entry.
						if ((shareInfoMap != null) && (shareInfoMap.size() == 4)) {

							handler.sendEmptyMessage(MESSAGE_MAP_WHAT);
						}

					}

				}

			}
		}
	}

	/***************************************************************** 监听接口 ******************************************************/

	public interface SharePicListener {
		public void getPic(Bitmap bitmap);
	}

	/**
	 * getMab receives the shared static map itself, which the next getShareInfo call clears.
	 */
	public interface ShareInfoMapListener {
		public void getMab(Map<String, String> shareMap);
	}
}
