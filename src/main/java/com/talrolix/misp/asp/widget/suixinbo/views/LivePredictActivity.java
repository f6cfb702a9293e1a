/*
 * Shows a live-broadcast preview page in a WebView and lets the user share it to WeChat. onCreate
 * reads the trailer id, builds the page URL, wires the views, then configures and loads the
 * WebView. When a page from the same host as that URL finishes loading, injected JavaScript reads
 * five hidden input fields and passes each one back as a "key----value" string to
 * InJavaScriptLocalObj.showSource. showSource fills htmlMap, makes the title-bar share icon appear
 * through mHandler, and fetches the share image into itemBitmap. The share-panel buttons then hand
 * those values to ShareUtil, and Back first closes the panel, then walks web history, then
 * finishes.
 */
package com.talrolix.misp.asp.widget.suixinbo.views;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.listener.OnImageLoadListener;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.app.ShareUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.liveTelectcast.LiveRecordVO;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.CommonWebviewUtil;

import java.util.HashMap;
import java.util.Map;

public class LivePredictActivity extends AbsActivity implements View.OnClickListener {

	private CommonTitleBar title;
	private WebView mWebView;
	private String mUrl;
	private RelativeLayout mShare;
	private ImageView mInvitationWechat;
	private ImageView mInvitationFrirends;
	private String mTitleName;
	
	/**
	 * Share fields keyed by the hidden input names (type, sharePicUrl, title, shareurl, summary);
	 * written in showSource on the WebView's JavaScript bridge thread and read on the UI thread in
	 * shareToWX.
	 */
	private Map<String,String> htmlMap = new HashMap<String,String>();	
	private Bitmap itemBitmap = null; //要分享的图片
	/**
	 * Set by the WebViewClient callbacks on the UI thread and read in showSource on the bridge
	 * thread, so volatile makes each update visible there; it decides whether bridge calls are
	 * accepted.
	 */
	private volatile boolean mOwnPage = false; //当前页面是否来自配置的服务器
	
	@Override
	public void onServerMessage(Message msg) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.living_predict_activity);
		// initFrom must come before webViewSetting because that method loads mUrl, and initView
		// must too because webViewSetting uses the mWebView it finds.
		initFrom();
		initView();

		webViewSetting();
		initData();
	}
	@SuppressLint("JavascriptInterface")
	private void webViewSetting() {
		WebSettings webSetting = mWebView.getSettings();
		
		webSetting.setJavaScriptEnabled(true);
		webSetting.setBlockNetworkImage(false);
		webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
		webSetting.setSupportMultipleWindows(true);
		webSetting.setDisplayZoomControls(false);
		webSetting.setLoadWithOverviewMode(true);
		webSetting.setBuiltInZoomControls(true); 
		webSetting.setDomStorageEnabled(true);

		// 缩放页面适应屏幕
		webSetting.setUseWideViewPort(true);
		webSetting.setSupportZoom(true);
		ProgressDialogUtil.showStyle1Progerss(this, null);
		CommonWebviewUtil.setProgressClose(mWebView, 20);
		webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);// 设置加载缓存模式

		// 添加JavaScript代码接口
		mWebView.addJavascriptInterface(new InJavaScriptLocalObj(),
				"local_obj");
		mWebView.loadUrl(mUrl);
		
		// 兼容5.0以上https
		if (Build.VERSION.SDK_INT >= 21) {
			mWebView.getSettings().setMixedContentMode(
					WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		
		mWebView.setWebViewClient(new WebViewClient() {
			// 点击网页里面的链接还是在当前的webview里跳转
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true in every branch stops the WebView from handling the URL itself:
				// tel: links go to an outside app through ACTION_VIEW, and every other URL is
				// loaded in this same view.
				if (url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri
							.parse(url));
					startActivity(intent);
				} else {
					view.loadUrl(url);
				}
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Re-evaluated at the start of each navigation, so a page from another host loses
				// bridge access before its scripts run.
				mOwnPage = isOwnHost(url);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Checked again with the finished URL, which can differ from the started one after
				// a redirect.
				mOwnPage = isOwnHost(url);
				if (!mOwnPage) {
					return;
				}

				// 读取页面中隐藏的分享字段并回传给本地接口
						view.loadUrl("javascript:window.local_obj.showSource('type'+'----'+document.querySelector('input[name=\"type\"]').getAttribute('value'));");
						// Each field is reported by its own call, so showSource runs once per
						// field. If an input is absent, querySelector yields null and that script
						// throws before calling showSource, leaving the key unset.
						view.loadUrl("javascript:window.local_obj.showSource('sharePicUrl'+'----'+document.querySelector('input[name=\"sharePicUrl\"]').getAttribute('value'));");
						view.loadUrl("javascript:window.local_obj.showSource('title'+'----'+document.querySelector('input[name=\"title\"]').getAttribute('value'));");
						view.loadUrl("javascript:window.local_obj.showSource('shareurl'+'----'+document.querySelector('input[name=\"shareurl\"]').getAttribute('value'));");
						view.loadUrl("javascript:window.local_obj.showSource('summary'+'----'+document.querySelector('input[name=\"summary\"]').getAttribute('value'));");

			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Only logs; the WebView keeps showing whatever it loaded.
				LogUtil.error(LivePredictActivity.this,
						"bookview-----loaderror");
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

		});
	}
	private boolean isOwnHost(String url) {
		// An empty value on either side means no match, so bridge calls are refused until both
		// mUrl and the page URL are known.
		if (TextUtils.isEmpty(mUrl) || TextUtils.isEmpty(url)) {
			return false;
		}
		String baseHost = Uri.parse(mUrl).getHost();
		String host = Uri.parse(url).getHost();
		// Only the hosts are compared, ignoring case: a page on the same host under another path
		// or scheme counts as own, but a subdomain does not. A null baseHost never matches.
		return baseHost != null && baseHost.equalsIgnoreCase(host);
	}
	private void initFrom(){
		// The trailer id comes from a Serializable extra stored under LiveRecordVO's simple class
		// name and is cast to String; if the extra is missing, the null is appended to the URL as
		// the text "null".
		String trailerid = (String) getIntent().getSerializableExtra(LiveRecordVO.class.getSimpleName());
		mUrl = HttpClient.configOherUrl(this, "/map/servlet/liveTrailerServlet?trailerId="+ trailerid, 1);
		LogUtil.debug(this, "mUrl==========="+mUrl);
		mTitleName = getIntent().getStringExtra("TITLE");
		}
	/**
	 * Created while the activity is constructed on the UI thread, so messages sent from
	 * showSource's bridge thread are handled on the UI thread, where title can be changed.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			case 0:
				// Message 0 is sent once a share URL is known and puts the share icon on the title
				// bar; tapping that icon opens the share panel.
				title.setRightImage(R.drawable.home_myinformation_cardshare);
				break;
			default:
				break;
			}
		}
	};

	private void initView() {
		title = (CommonTitleBar) findViewById(R.id.common_title);
		title.setTitleName("直播预告");
		title.setBackBtnVisible();
		title.setRightImageClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mShare.setVisibility(View.VISIBLE);
			}
		});
		title.setBackbtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backButton();
			}
		});
		mWebView = (WebView) this.findViewById(R.id.webView);
		LogUtil.debug(getClass(), " canGOBack " + mWebView.canGoBack());
		mInvitationWechat = (ImageView) findViewById(R.id.invitation_wechat);
		mInvitationWechat.setOnClickListener(this);
		mInvitationFrirends = (ImageView) findViewById(R.id.invitation_frirends);
		mInvitationFrirends.setOnClickListener(this);
		mShare = (RelativeLayout) findViewById(R.id.share);
	}
	
	/**
	 * Closes the share panel without sharing.
	 */
	public void InvitationCancle(View view){
		mShare.setVisibility(View.GONE);
	}
	private void initData() {
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		CommonWebviewUtil.setDestoryWebView(mWebView);
	}
	
	@Override
	public void onClick(View v) {
		// As the logs state, invitation_wechat shares to a chat (false) and invitation_frirends to
		// the friends circle (true); the flag is passed on to ShareUtil unchanged.
		switch (v.getId()) {
		case R.id.invitation_wechat:
			LogUtil.debug(this, "分享到微信");
			shareToWX(false);
			break;
		case R.id.invitation_frirends:
			LogUtil.debug(this, "分享到朋友圈");
			shareToWX(true);
			break;
		}
	}
	
	/**
	 * Shares whatever htmlMap and itemBitmap hold at the moment of the tap. A field the page never
	 * reported is null, and itemBitmap stays null until the image request returns a bitmap.
	 */
	private void shareToWX(boolean trueOrFalse){
		LogUtil.debug(getClass(), " title " + htmlMap.get("title") + "  summary " 
				   + htmlMap.get("summary") + " shareUrl " + htmlMap.get("shareurl"));
			ShareUtil.shareToWx(getApplicationContext(), htmlMap.get("title"), htmlMap.get("summary"), 
					itemBitmap,htmlMap.get("shareurl"), trueOrFalse);	
			mShare.setVisibility(View.GONE);
	}
	
	@Override
	public void onBackPressed() {
		// super finishes the activity, so it runs only when there is no open share panel to close
		// and no web history to go back through.
		if (mShare.getVisibility() == View.VISIBLE || mWebView.canGoBack()) {
			backButton();
		} else {
			super.onBackPressed();
		}
	}
	/**
	 * Used by both the title-bar back button and onBackPressed, and each press does only one step:
	 * with the panel open, the first press closes it and a second press goes back in history.
	 */
	private void backButton(){
		if (mShare.getVisibility() == View.VISIBLE) {
			mShare.setVisibility(View.GONE);
		} else if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			finish();
		}
	}
	
	public class InJavaScriptLocalObj {
		@JavascriptInterface
		public void showSource(String html) {
			// Calls from pages on another host are dropped without touching htmlMap.
			if (!mOwnPage) {
				return;
			}
			LogUtil.debug(LivePredictActivity.this,"js回调取得数据：    "+html);
			if(TextUtils.isEmpty(html)){
				LogUtil.debug(LivePredictActivity.this,"html-----is null");
			}else{
				// Java's split drops trailing empty parts, so "title----" gives one element and
				// stores nothing, while "title----Live" gives ["title","Live"]. With several
				// separators the last part is kept, so "a----b----c" stores a -> c.
				String[] froStr =html.trim().split("----");
				LogUtil.debug(LivePredictActivity.this, "切割字符串长度 -------------"+froStr.length);
				if(froStr.length>1){

				LogUtil.debug(LivePredictActivity.this, "截取前面部分-----------"+froStr[0]);
				LogUtil.debug(LivePredictActivity.this, "截取后面部分-----------"+froStr[1]);
				int lenth = froStr.length-1;
				htmlMap.put(froStr[0], froStr[lenth]);
				}
				// Checked on every callback, so message 0 is sent again for each field reported
				// after shareurl has been stored.
				if(!TextUtils.isEmpty(htmlMap.get("shareurl"))){
						mHandler.sendEmptyMessage(0);
					}
				//图片有可能http请求网络图片并不存在，
				if(!TextUtils.isEmpty(htmlMap.get("sharePicUrl"))){
					// Runs on each callback once sharePicUrl is stored, so later fields start
					// further loads of the same image; whichever load finishes last sets
					// itemBitmap, even if its result is null.
					HttpClient.requestImageByUrlConnection(LivePredictActivity.this, new OnImageLoadListener() {
						@Override
						public void onLoad(Bitmap bitmap) {
							LogUtil.debug(getClass(),"   onload is finish bitmap is "+ bitmap);
							if(bitmap!=null){
								LogUtil.debug(LivePredictActivity.this, "加载 bitmap is "+bitmap.getByteCount());
							}
							itemBitmap = bitmap;
						}
					}, htmlMap.get("sharePicUrl"));
				}
			}
		}
	}
}
