/*
 * Shows a WebView page chosen by the "moduleCode" intent extra and lets the user share that page
 * to WeChat. Module "39" first sends request "7117"; onServerMessage builds the card URL from the
 * reply and then calls initView, while other codes build the URL at once in getInfoIdType. After
 * each page finishes, injected JavaScript reads hidden inputs back through InJavaScriptLocalObj
 * into htmlMap. That fills in the share title, summary, link and picture that shareToWX uses. The
 * "线下面见" button, the server-time reply and the QR dialog's refresh callback form a loop that
 * rebuilds the QR link.
 */
package com.talrolix.misp.asp.ui.sell.information;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.net.listener.OnImageLoadListener;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.app.AppUtil;
import com.talrolix.android.util.app.BitmapUtil;
import com.talrolix.android.util.app.ShareUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.constants.ServerCode;
import com.talrolix.misp.asp.pub.vo.agent.AgentCardResponseVO;
import com.talrolix.misp.asp.pub.vo.agent.AgentCardVO;
import com.talrolix.misp.asp.ui.sell.agentcard.AgentCardActivity;
import com.talrolix.misp.asp.ui.sell.integralsystem.IntegralGetUtils;
import com.talrolix.misp.asp.widget.AlertDialogCollection;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.CommonWebviewUtil;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class InformationActivity extends AbsActivity implements View.OnClickListener,
		AlertDialogCollection.FreshData {

	private CommonTitleBar infoTitle;
	private String agentId;
	private String userToken;
	private WebView infoWebView;
	private String webViewUrl; // 资讯中心h5集合url
	private String title;
	private String moduleCode;
	private String shareToken;
	private Button btSinglebutton;

	/**
	 * Guards the one extra reload in onPageFinished: 0 until the first page finishes, then 1 for
	 * the life of the activity.
	 */
	private int repeatLoad = 0;
	/**
	 * Set to 0 on every page finish and to 1 once the share picture download starts, so each page
	 * load fetches the picture at most once.
	 */
	private int mapPicUrlNum = 0;

	/**
	 * Holds the values read from the page's hidden inputs, keyed "type", "sharePicUrl", "title",
	 * "shareurl" and "summary". It is written on the JavaScript bridge thread and never cleared,
	 * so a key the new page lacks keeps the value from an earlier page.
	 */
	private Map<String, String> htmlMap = new HashMap<String, String>();
	private RelativeLayout shareRel;
	private ImageView cancel;
	private String infoCode;
	/**
	 * Last downloaded share picture, or null if none has arrived yet. shareToWX then falls back to
	 * a drawable resource.
	 */
	private Bitmap itemBitmap = null;

	@Override
	public void onServerMessage(Message msg) {
		if (msg.obj == null) {
			ProgressDialogUtil.closeDefalutProgerss();
		} else if (msg.obj instanceof AgentCardResponseVO) {
			AgentCardResponseVO responseVO = (AgentCardResponseVO) msg.obj;
			if ("200".equals(responseVO.getCode())) {
				AgentCardVO cardVO = responseVO.getCardVO();
				
				Properties props = AppUtil.getPropertyFromAssets(this,
						HttpClient.HTTP_PROPERTY_FILE_NAME);
				// Stays "1" when the properties file can't be read; only an "env" value of exactly
				// "pro" selects "21".
				String weid = "1";
				if(props!=null){
					String env = props.getProperty("env");
					if(!TextUtils.isEmpty(env) && "pro".equals(env)){
						weid = "21";
					}else{
						weid = "1";
					}
				}
				// Card fields go into the query string without URL encoding.
				String url = "/mobile.php?act=module&name=hzcard&do=index&weid="+weid+"&agentId="+agentId+"&realName="+
						cardVO.getAgentName()+"&telephone="+cardVO.getPhone()+"&shareToken="+shareToken+
						"&pictureId="+cardVO.getHeadPicId();
				
				webViewUrl = HttpClient.configOherUrl(this, url, 6);
				// initView has to run after webViewUrl is set, because it loads that URL straight
				// away.
				initView();
			} else {
				// 否则提示错误信息
				ProgressDialogUtil.closeDefalutProgerss();
				ToastUtil.showLongToast(this, responseVO.getMessage());
			}
		} else if (msg.obj instanceof MapResponseVO) {
			ProgressDialogUtil.closeDefalutProgerss();
			MapResponseVO mapResponseVO = (MapResponseVO) msg.obj;
			// 服务器时间
			if ("200".equals(mapResponseVO.getCode())) {
				String nowTime = (String) mapResponseVO.get("nowTime");
				scanEvaluate(nowTime);
			} else {
				ToastUtil.showLongToast(this, mapResponseVO.getMessage());
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_information_activity);

		agentId = AuthorizationManager.getUserId(this).toString();
		userToken = AuthorizationManager.getPassWord(this).toString();
		shareToken = AuthorizationManager.getShareToken(this).toString();
		title = getIntent().getStringExtra("titleName");
		moduleCode = getIntent().getStringExtra("moduleCode");
		infoTitle = (CommonTitleBar) findViewById(R.id.information_titlebar);
		btSinglebutton = (Button) findViewById(R.id.bt_singlebutton);
		infoTitle.setTitleName(title);
		infoTitle.setBackBtnVisible();
		infoWebView = (WebView) findViewById(R.id.web_information);
		ProgressDialogUtil.showStyle1Progerss(this, null);
		// For "39" the page URL isn't known yet: it is built in onServerMessage, so initView runs
		// only after the reply arrives.
		if ("39".equals(moduleCode)) {
			// 代理人名片h5
			ProgressDialogUtil.showStyle1Progerss(this, null);
			MapRequestVO requestVO = new MapRequestVO();
			HttpClient.requestTextSetUser(this, requestHandler,
					"7117", requestVO);
		} else {
			webViewUrl = getInfoIdType();
			initView();
		}

		LogUtil.debug(this, "infomation-----------webViewUrl---^^"
				+ hideToken(webViewUrl));
	}

	/**
	 * 日志中隐藏用户令牌
	 */
	private String hideToken(String url) {
		// An empty token must be skipped, because String.replace with an empty target puts "***"
		// between every character. If userToken is "abc", a URL with "&userToken=abc" is logged as
		// "&userToken=***".
		if (url == null || TextUtils.isEmpty(userToken)) {
			return url;
		}
		return url.replace(userToken, "***");
	}

	/**
	 * 获取服务器时间
	 */
	private void getNowTime() {
		MapRequestVO requestVO = new MapRequestVO();
		HttpClient.requestTextSetUser(this, requestHandler,
				ServerCode.GET_NOW_TIME, requestVO);
	}

	/**
	 * 弹出评价二维码供微信扫一扫
	 * 
	 * @param nowTime
	 */
	private void scanEvaluate(String nowTime) {
		// Reads the id again rather than using the agentId field; the value and the server time
		// become the identifyId and validTime parameters of the evaluation link.
		String agentId = AuthorizationManager.getUserId(this) + "";
		String agentName = AuthorizationManager.getReallyName(this);
		String url = "/mwp/evaluation.do?method=visitCustomer&identifyId="
				+ agentId + "&identifyName=" + agentName + "&validTime="
				+ nowTime;
		String weiXinUrl = HttpClient.configOherUrl(this, url, 3);
		// Passes this activity as the FreshData callback, so the dialog's refresh calls freshData,
		// which fetches a new time and builds a new link.
		AlertDialogCollection.alertQrImgFresh(this, weiXinUrl, 200, this);
		LogUtil.debug(this, "微信url---------" + weiXinUrl);
	}

	// 根据模块编码拼接资讯列表地址
	public String getInfoIdType() {
		// Codes other than "02" and "50" leave this null, and initView then loads a null URL.
		String webViewUrl = null;
		if ("02".equals(moduleCode)) {
			webViewUrl = HttpClient.configOherUrl(this,
					"/map/newInformationList.do" + "?agentId=" + agentId
							+ "&userToken=" + userToken + "&shareToken="
							+ shareToken, 1);
			// Only the "02" list opened with this title shows the button. Its click starts the
			// chain getNowTime, then the MapResponseVO reply, then scanEvaluate.
			if ("线下面见".equals(title)) {
				btSinglebutton.setText("线下服务");
				btSinglebutton.setVisibility(View.VISIBLE);
				btSinglebutton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						getNowTime();
					}
				});
			}
		} else if ("50".equals(moduleCode)) {
			// Same list as "02" but with flag=1 added and no extra button.
			webViewUrl = HttpClient.configOherUrl(this,
					"/map/newInformationList.do" + "?agentId=" + agentId
							+ "&userToken=" + userToken
							+ "&flag=1&shareToken=" + shareToken,
					1);
		}
		LogUtil.debug(this, "url---------------" + hideToken(webViewUrl));
		return webViewUrl;
	}

	@SuppressLint("JavascriptInterface")
	private void initView() {
		// The share icon is set only after the page reports a "shareurl", so this click can only
		// happen once that key is in htmlMap.
		infoTitle.setRightImageClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shareRel.setVisibility(View.VISIBLE);
				cancel.setVisibility(View.VISIBLE);
				infoCode = htmlMap.get("type");
				if ("39".equals(moduleCode)) {
					// 7 代理人名片 分享
					IntegralGetUtils.getInstance(InformationActivity.this)
							.agentGetIntegral("7");
				} else if ("02".equals(moduleCode)) {
					// 5 征集信息 分享
					IntegralGetUtils.getInstance(InformationActivity.this)
							.agentGetIntegral("5");
				}

			}
		});

		ImageView backImage = (ImageView) infoTitle
				.findViewById(R.id.custom_back);
		// 点击标题栏返回按钮
		backImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Going back also hides the share icon; it comes back only if the earlier page
				// again reports a "shareurl".
				if (infoWebView.canGoBack()) {
					infoWebView.goBack();
					infoTitle.setRightImageGone();
				} else {
					finish();
				}
			}
		});

		// cancel and shareRel must both be found before any share click, since the click handlers
		// and shareToWX use them directly.
		cancel = (ImageView) findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shareRel.setVisibility(View.GONE);
				cancel.setVisibility(View.GONE);
			}
		});
		shareRel = (RelativeLayout) findViewById(R.id.share_layout);
		infoTitle.setBackBtnVisible();
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		// Clears every WebView cookie before the first load, so the page starts without an earlier
		// session.
		cookieManager.removeAllCookie();

		WebSettings webSetting = infoWebView.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setBlockNetworkImage(false);// 加载网络图片
		webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
		webSetting.setSupportMultipleWindows(true);
		webSetting.setDisplayZoomControls(false);
		webSetting.setLoadWithOverviewMode(true);
		webSetting.setBuiltInZoomControls(true);
		webSetting.setDomStorageEnabled(true);
		webSetting.setUseWideViewPort(true);
		webSetting.setSupportZoom(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

		// Registered under "local_obj" so the scripts injected in onPageFinished can call
		// window.local_obj.showSource.
		infoWebView.addJavascriptInterface(new InJavaScriptLocalObj(),
				"local_obj");
		webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
		webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
		infoWebView.canGoBack();
		infoWebView.canGoForward();
		// Loading starts before the Chrome and WebView clients are set, so callbacks for this
		// first load may not reach them.
		infoWebView.loadUrl(webViewUrl);

		WebChromeClient webChrome = new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, final String title) {
				super.onReceivedTitle(view, title);
			}
		};
		infoWebView.setWebChromeClient(webChrome);

		infoWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// "tel:" links are handed to the system through ACTION_VIEW. Every other URL loads
				// in this same WebView, and returning true stops the default handling in both
				// cases.
				if (url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					startActivity(intent);
				} else {
					view.loadUrl(url);
				}
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

				LogUtil.debug(InformationActivity.class, "get start url地址----------："
						+ hideToken(infoWebView.getUrl()));

			}

			@Override
			public void onPageFinished(final WebView view, final String url) {

				super.onPageFinished(view, url);

				// Closes the progress dialog from onCreate; for module "39" that dialog was opened
				// twice.
				ProgressDialogUtil.closeDefalutProgerss();

				mapPicUrlNum = 0;

				// The title bar takes the page's own title, replacing the "titleName" extra.
				infoTitle.setTitleName(infoWebView.getTitle());

				LogUtil.debug(InformationActivity.this, "title-------------"
						+ infoWebView.getTitle());
				LogUtil.debug(InformationActivity.class, "finisied url地址----------："
						+ hideToken(url));

				// Only the first finished page is reloaded. Its second finish sees repeatLoad as 1
				// and just runs the scripts.
				if (repeatLoad == 0) { // 首次加载完成后再加载一次
					infoWebView.loadUrl(url);
					repeatLoad = 1;
				}

				// Each script sends "key----value". For example, an input named "title" with value
				// "News" arrives as "title----News". If the input is missing, querySelector
				// returns null, getAttribute throws in the page, and showSource isn't called for
				// that key.
				view.loadUrl("javascript:window.local_obj.showSource(" + "'"
						+ "type" + "'" + "+'----'+"
						+ "document.querySelector('input[name=\"type\"]').getAttribute('value')"
						+ ");");
				view.loadUrl("javascript:window.local_obj.showSource(" + "'"
						+ "sharePicUrl" + "'" + "+'----'+"
						+ "document.querySelector('input[name=\"sharePicUrl\"]').getAttribute('value')"
						+ ");");
				view.loadUrl("javascript:window.local_obj.showSource(" + "'"
						+ "title" + "'" + "+'----'+"
						+ "document.querySelector('input[name=\"title\"]').getAttribute('value')"
						+ ");");
				view.loadUrl("javascript:window.local_obj.showSource(" + "'"
						+ "shareurl" + "'" + "+'----'+"
						+ "document.querySelector('input[name=\"shareurl\"]').getAttribute('value')"
						+ ");");
				view.loadUrl("javascript:window.local_obj.showSource(" + "'"
						+ "summary" + "'" + "+'----'+"
						+ "document.querySelector('input[name=\"summary\"]').getAttribute('value')"
						+ ");");
			}
		});
	}

	public class InJavaScriptLocalObj {

		@JavascriptInterface
		public void showSource(String html) {
			LogUtil.debug(InformationActivity.this, "js回调取得数据：    " + html);
			if (!TextUtils.isEmpty(html)) {
				// The key is the first piece and the value is the last. "a----b----c" stores "c"
				// under "a", and text with no "----" is ignored.
				String[] froStr = html.trim().split("----");

				LogUtil.debug(InformationActivity.this, "切割字符串长度 -------------"
						+ froStr.length);

				if (froStr.length > 1) {
					LogUtil.debug(InformationActivity.this, "截取前面部分-----------"
							+ froStr[0]);
					LogUtil.debug(InformationActivity.this, "截取后面部分-----------"
							+ froStr[1]);
					int lenth = froStr.length - 1;
					htmlMap.put(froStr[0], froStr[lenth]);
				}
			}
			// This runs after every callback, not just the "shareurl" one, so the message may be
			// sent several times; setting the same icon again changes nothing.
			if (!TextUtils.isEmpty(htmlMap.get("shareurl"))) {

				mHandler.sendEmptyMessage(0);
			}

			// The mapPicUrlNum check lets only the first callback after a page finish start a
			// download, even though the same non-empty URL is seen on each later callback.
			if (!TextUtils.isEmpty(htmlMap.get("sharePicUrl"))
					&& mapPicUrlNum == 0) {
				mapPicUrlNum = 1;
				HttpClient.requestImageByUrlConnection(
						InformationActivity.this, new OnImageLoadListener() {
							@Override
							public void onLoad(Bitmap bitmap) {
								LogUtil.debug(getClass(),
										"   onload is finish bitmap is "
												+ bitmap);
								if (bitmap != null) {
									LogUtil.debug(InformationActivity.this,
											"加载 bitmap is "
													+ bitmap.getByteCount());
								}
								// A null bitmap is also stored, so a failed download leaves
								// shareToWX using the default drawable.
								itemBitmap = bitmap;

							}
						}, htmlMap.get("sharePicUrl"));

			}
		}

		public void directAgentCard() {
			// 界面跳转到个人名片
			Intent intent = new Intent(InformationActivity.this,
					AgentCardActivity.class);
			// The target activity gets "iumpflag" = "information" to know where it was opened
			// from.
			intent.putExtra("iumpflag", "information");
			startActivity(intent);
		}
	}

	/**
	 * Created on the thread that builds the activity, the main thread, so handleMessage can change
	 * the title bar that showSource can't touch from the bridge thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			if (msg.what == 0) {
				infoTitle
						.setRightImage(R.drawable.home_myinformation_cardshare);
			}

		}
	};

	// 销毁webview
	@Override
	protected void onDestroy() {
		// The WebView is handed to CommonWebviewUtil before super.onDestroy runs.
		CommonWebviewUtil.setDestoryWebView(infoWebView);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void freshData() {
		// Called by the QR dialog from scanEvaluate; it asks for a new server time, which leads to
		// a new QR link.
		getNowTime();
	}

	// 分享到微信好友
	public void clickWechat(View view) {
		shareToWX(false);
	}

	// 分享到朋友圈
	public void clickFriends(View view) {
		shareToWX(true);
	}

	/**
	 * 分享到微信
	 * 
	 * @param trueOrFalse
	 *            true 朋友圈 false 微信
	 */
	public void shareToWX(boolean trueOrFalse) {
		LogUtil.debug(this, "分享图片url---------" + htmlMap.get("sharePicUrl"));
		LogUtil.debug(this, "分享url---------" + htmlMap.get("shareurl"));
		LogUtil.debug(this, "分享summary---------" + htmlMap.get("summary"));
		// 7 代理人名片 分享
		if ("39".equals(moduleCode)) {
			String url = htmlMap.get("shareurl");
			// Replaces the text "modifyId=null" in the page's link with an empty modifyId before
			// sharing.
			if (!TextUtils.isEmpty(url) && url.contains("modifyId=null")) {
				url = url.replace("modifyId=null", "modifyId=");
			}
			if (itemBitmap == null) {
				ShareUtil.shareToWx(this, htmlMap.get("title"),
						htmlMap.get("summary"), R.drawable.weixin_share_card,
						url, trueOrFalse);
			} else {
				LogUtil.debug(this, "图片大小-----" + itemBitmap.getByteCount()
						+ "--" + itemBitmap.getWidth() + "h--"
						+ itemBitmap.getHeight());
				ShareUtil.shareToWx(this, htmlMap.get("title"),
						htmlMap.get("summary"), itemBitmap, url, trueOrFalse);
			}
			shareRel.setVisibility(View.GONE);
			cancel.setVisibility(View.GONE);
		} else if ("02".equals(moduleCode)
				|| "50".equals(moduleCode)) {

			if (itemBitmap == null) {
				LogUtil.debug(getClass(), "   itemBitmap == null");
				ShareUtil.shareToWx(this, htmlMap.get("title"),
						htmlMap.get("summary"), R.drawable.weixin_share_news,
						htmlMap.get("shareurl"), trueOrFalse);
			} else {
				// The scaled result replaces itemBitmap, so every later share starts from the 108
				// by 108 copy, not the downloaded original.
				itemBitmap = BitmapUtil.createScaleBitmap(itemBitmap, 108, 108);
				LogUtil.debug(this, "图片大小-----" + itemBitmap.getByteCount()
						+ "--" + itemBitmap.getWidth() + "h--"
						+ itemBitmap.getHeight());
				ShareUtil.shareToWx(this, htmlMap.get("title"),
						htmlMap.get("summary"), itemBitmap,
						htmlMap.get("shareurl"), trueOrFalse);
			}
			shareRel.setVisibility(View.GONE);
			cancel.setVisibility(View.GONE);

		}
	}

	// 取消分享
	public void clickCancle(View view) {
		shareRel.setVisibility(View.GONE);
		cancel.setVisibility(View.GONE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isInterceptKeyCodeBack = false;
		// Back is consumed only while the WebView has history. Otherwise it falls through to the
		// default handling, which normally closes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && infoWebView.canGoBack())// 表示按返回键
		{
			infoWebView.goBack();
			infoTitle.setRightImageGone();
			isInterceptKeyCodeBack = true;
		}
		return isInterceptKeyCodeBack ? isInterceptKeyCodeBack : super
				.onKeyDown(keyCode, event);
	}
}
