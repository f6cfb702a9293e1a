/*
 * Shows a policy's proposal page in a WebView and lets the agent share it, collect a deposit or
 * start the insure flow. onCreate reads the extras and builds the page URL with getInfoIdType
 * before initView loads it. When a page finishes, injected JavaScript reads four hidden inputs and
 * hands each back through InJavaScriptLocalObj into htmlMap, which shareToWX reads later; a
 * sharePicUrl value also starts an image download that replaces itemBitmap. The page can call
 * JavaScriptinterface to open a URL in HorizontalWebviewActivity, and the insure button sends
 * request "7017", whose "200" reply opens InsureNeedToKnowActivity.
 */
package com.talrolix.misp.asp.ui.sell.palminsure;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.net.listener.OnImageLoadListener;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.app.ShareUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.ui.sell.insure.FastChanelActivity;
import com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip.InsureNeedToKnowActivity;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.CommonWebviewUtil;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import java.util.HashMap;
import java.util.Map;

/**
 * -------------------------------------------------------------------------------
 * 
 * @desc : 投保建议书
 * 
 * -------------------------------------------------------------------------------
 */
public class InsureProposalActivity extends AbsActivity {

	/**
	 * Share thumbnail: the app icon decoded in initView, later replaced by whatever the
	 * sharePicUrl download delivers to onLoad.
	 */
	private Bitmap itemBitmap = null;

	/**
	 * Holds the parsed POLICYID when one is given and stays -1 otherwise.
	 */
	private long longPolicyId = -1;

	private String webViewUrl;

	private WebView webView;

	private String policyId;

	private String state;

	private String agentCate;

	private String STATE = "state";

	private String PRODUCTNAME = "productName";

	private String productName;

	private RelativeLayout shareRel;

	/**
	 * Set true by onPageFinished and false by onReceivedError; the share icon opens the share
	 * panel only while it is true.
	 */
	private boolean canShare = false;
	
	private RelativeLayout buttonRel;

	private String MODULECODE = "moduleCode";

	/**
	 * Keys are the text before "----" in each JavaScript callback: title, sharePicUrl, shareurl
	 * and summary.
	 */
	private Map<String, String> htmlMap = new HashMap<String, String>();

	private CommonTitleBar infoTitle;

	private Button btLeft;

	private Button btRight;
	
	private String jump_tag;
	
	private LinearLayout lineDoubleButton;
	
	private LinearLayout lineSingleButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insure_proposal_activity);
		policyId = getIntent().getStringExtra("POLICYID");
		agentCate = getIntent().getStringExtra("agentCate");
		// Long.parseLong throws NumberFormatException for a non-numeric POLICYID, which would end
		// onCreate at this point.
		if (!TextUtils.isEmpty(policyId))
			longPolicyId= Long.parseLong(policyId);
		state = getIntent().getStringExtra(STATE);
		jump_tag = getIntent().getStringExtra("JUMP_FROM");
		productName = getIntent().getStringExtra(PRODUCTNAME);
		// Shown before the URL is built and closed by onPageFinished once a page has loaded.
		ProgressDialogUtil.showStyle1Progerss(this, null);
		// Has to run before initView, which loads webViewUrl into the WebView.
		webViewUrl = getInfoIdType();
		LogUtil.debug(this, "webViewUrl---^^" + webViewUrl);
		initView();
		// From the InsureManager entry point the whole button bar is hidden, overriding the
		// agentCate choice initView has already made.
		if("InsureManager".equals(jump_tag))
			buttonRel.setVisibility(View.GONE);
	}

	/**
	 * -------------------------------------------------------------------------------
	 * 
	 * @description : 根据传递过来的id进行类型的判断，做请求时的拼接
	 * 
	 * -------------------------------------------------------------------------------
	 */
	public String getInfoIdType() {
		// Stays null when policyId is empty, and that null becomes webViewUrl.
		String urlString = null;
		String agentId = AuthorizationManager.getUserId(this).toString();
		String shareToken = AuthorizationManager.getShareToken(this).toString();
		// Example: policyId "12" and state "1" give
		// "/map/proposalDetail.share?policyId=12&agentId=<id>&shareToken=<token>&state=1", which
		// configOherUrl turns into the full URL.
		if (!TextUtils.isEmpty(policyId)) {
			if (!TextUtils.isEmpty(state)) {
				 urlString = HttpClient.configOherUrl(this,
						"/map/proposalDetail.share?policyId=" + policyId + "&agentId=" + agentId + "&shareToken=" + shareToken + "&"+STATE+"="+state,1);
			} else {
				 urlString = HttpClient.configOherUrl(this,
						"/map/proposalDetail.share?policyId=" + policyId + "&agentId=" + agentId + "&shareToken=" + shareToken ,1);		
			}
			LogUtil.debug(this, "初始拼接的url---------------" + urlString);
		}
		return urlString;
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		infoTitle = (CommonTitleBar) findViewById(R.id.title);
		infoTitle.setTitleName("建议书");
		infoTitle.setRightImage(R.drawable.home_myinformation_cardshare);
		buttonRel = (RelativeLayout) findViewById(R.id.rel_button);
		lineSingleButton = (LinearLayout) findViewById(R.id.line_single_button);
		lineDoubleButton = (LinearLayout) findViewById(R.id.line_double_button);
		// agentCate "4" hides the button bar, any other non-empty value shows it, and an empty
		// value leaves the layout default.
		if (!TextUtils.isEmpty(agentCate))
			if ("4".equals(agentCate))// 判断是否有投保权限
				buttonRel.setVisibility(View.GONE);
			else {
				buttonRel.setVisibility(View.VISIBLE);
			}
		//控制第二个按钮显示哪个
		if(AuthorizationManager.checkPalminsureCanUser(this))
			lineDoubleButton.setVisibility(View.VISIBLE);
		else
			lineSingleButton.setVisibility(View.VISIBLE);
		Button bt = (Button) findViewById(R.id.bt_singlebutton);
		bt.setText("收取订金");
		btLeft = (Button)findViewById(R.id.bt_left);
		btLeft.setText("收取订金");
		btRight = (Button)findViewById(R.id.bt_right);
		btRight.setText("投保");
		
		itemBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
		infoTitle.setRightImageClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (canShare)
					shareRel.setVisibility(View.VISIBLE);
				else
					ToastUtil.showShortToast(InsureProposalActivity.this, "建议书未完成加载,不能分享");
			}
		});
		ImageView backImage = (ImageView) infoTitle.findViewById(R.id.custom_back);
		infoTitle.setBackBtnVisible();
		backImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (webView.canGoBack())
					webView.goBack();
				else
					finish();
			}
		});
		webView = (WebView) findViewById(R.id.web_view);
		shareRel = (RelativeLayout) findViewById(R.id.share_layout);

		TextView tips = new TextView(this);

		// The cookie store is set up and cleared before the page loads, so the page gets no
		// cookies from earlier sessions.
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();

		// local_obj receives the values read by the injected scripts in onPageFinished; android
		// lets the page open the horizontal viewer.
		webView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
		webView.addJavascriptInterface(new JavaScriptinterface(this), "android");
		cookieManager.removeAllCookie();

		WebSettings webSetting = webView.getSettings();

		webSetting.setJavaScriptEnabled(true);
		webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
		webSetting.setSupportMultipleWindows(true);
		webSetting.setLoadWithOverviewMode(true);
		webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSetting.setBuiltInZoomControls(true);
		webSetting.setDomStorageEnabled(true);
		webSetting.setUseWideViewPort(true);
		webSetting.setSupportZoom(true);

		webView.canGoBack();
		webView.canGoForward();
		webView.loadUrl(webViewUrl);
		CommonWebviewUtil.setProgressCloseAndTitle(webView,null,null);
	
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// tel links go to another app through ACTION_VIEW; every other URL loads in the
				// same WebView, and returning true keeps the WebView from handling it again.
				if (url.startsWith("tel")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
				} else {
					view.loadUrl(url);
				}
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				LogUtil.debug(InsureProposalActivity.class, "get start url地址----------：" + webView.getUrl());
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Any finished page enables sharing and closes the progress dialog opened in
				// onCreate.
				canShare = true;
				ProgressDialogUtil.closeDefalutProgerss();
				// Pages whose URL contains vip_details hide the share icon and read nothing; on
				// others each script reads one hidden input and sends "name----value" to
				// showSource, such as "title----" followed by the title value.
				if (url.contains("vip_details")) {
					infoTitle.setRightImageGone();
				} else {
					view.loadUrl("javascript:window.local_obj.showSource('title'+'----'+document.querySelector('input[name=\"title\"]').getAttribute('value'));");
					view.loadUrl("javascript:window.local_obj.showSource('sharePicUrl'+'----'+document.querySelector('input[name=\"sharePicUrl\"]').getAttribute('value'));");
					view.loadUrl("javascript:window.local_obj.showSource('shareurl'+'----'+document.querySelector('input[name=\"shareurl\"]').getAttribute('value'));");
					view.loadUrl("javascript:window.local_obj.showSource('summary'+'----'+document.querySelector('input[name=\"summary\"]').getAttribute('value'));");
				}
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// A load error blocks sharing until the next page finishes.
				canShare = false;
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.debug(this, webView.getUrl());
		webView.setVisibility(View.GONE);

	};

	/**
	 * Created with the activity on the main thread, so handleMessage runs there; showSource posts
	 * here rather than touching views itself. what 0 shows the title bar, any other value hides
	 * the share icon.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0)
				infoTitle.setVisibility(View.VISIBLE);
			else
				infoTitle.setRightImageGone();
		};
	};

	public class InJavaScriptLocalObj {
		@JavascriptInterface
		public void showSource(String html) {
			LogUtil.debug(InsureProposalActivity.this, "js回调取得数据：    " + html);
			if (!TextUtils.isEmpty(html)) {
				String[] froStr = html.trim().split("----");
				LogUtil.debug(InsureProposalActivity.this, "切割字符串长度 -------------" + froStr.length);
				if (froStr.length > 1) {
					LogUtil.debug(InsureProposalActivity.this, "截取前面部分-----------" + froStr[0]);
					LogUtil.debug(InsureProposalActivity.this, "截取后面部分-----------" + froStr[1]);
					int lenth = froStr.length - 1;
					htmlMap.put(froStr[0], froStr[lenth]);
				}
			}
			// Once any value has been stored the map stays non-empty, so every later callback
			// posts 0.
			if (htmlMap != null && htmlMap.size() > 0) {
				mHandler.sendEmptyMessage(0);
			} else
				mHandler.sendEmptyMessage(1);

			// When sharePicUrl is present the picture is requested, and onLoad replaces the share
			// thumbnail with the result.
			if (!TextUtils.isEmpty(htmlMap.get("sharePicUrl")))
				HttpClient.requestImageByUrl(InsureProposalActivity.this, new OnImageLoadListener() {

					@Override
					public void onLoad(Bitmap bitmap) {
						LogUtil.debug(getClass(), "   onload is finish bitmap is " + bitmap);
						if (bitmap != null)
							LogUtil.debug(InsureProposalActivity.this, "加载 bitmap is " + bitmap.getByteCount());
						itemBitmap = bitmap;
					}
				}, htmlMap.get("sharePicUrl"));
		}
	}

	public void clickWechat(View view) {
		shareToWX(false);
	}

	public void clickFriends(View view) {
		shareToWX(true);
	}

	/**
	 * clickFriends passes true and clickWechat passes false; values not yet delivered by the page
	 * are passed as null.
	 */
	public void shareToWX(boolean trueOrFalse) {
		LogUtil.debug(getClass(), " title " + htmlMap.get("title") + "  summary " + htmlMap.get("summary")
				+ " shareUrl " + htmlMap.get("shareurl"));
		ShareUtil.shareToWx(getApplicationContext(), htmlMap.get("title"), htmlMap.get("summary"), itemBitmap,
				htmlMap.get("shareurl"), trueOrFalse);
	}

	public void clickCancle(View view) {
		shareRel.setVisibility(View.GONE);
	}
	
	public void btLeft(View view){//收取订金
		fastChanelIntent();
	}

	public void buttonClick(View view) {
		fastChanelIntent();
	}
	
	/**
	 * Shared by the single button and the left button: opens FastChanelActivity with the policy
	 * id, this class name as JUMP_FROM and moduleCode "32".
	 */
	private void fastChanelIntent(){
		LogUtil.debug(this, "跳转InsureAgentInfoActivity--------------- ");
		Intent intent = new Intent(this, FastChanelActivity.class);
		intent.putExtra("titleName", "订金");
		intent.putExtra("POLICYID", policyId);
		intent.putExtra("JUMP_FROM", InsureProposalActivity.class.getName());
		intent.putExtra(MODULECODE, "32");
		startActivity(intent);
	}
	
	/**
	 * Sends request "7017" with the policy id; the reply is handled in onServerMessage, which
	 * closes the dialog shown here.
	 */
	public void btRight(View view){
		ProgressDialogUtil.showStyle1Progerss(this, null);
		MapRequestVO mapRequestVO = new MapRequestVO();
		mapRequestVO.put("policyId", policyId);
		HttpClient.requestTextSetUser(this, requestHandler, "7017", mapRequestVO);
	}

	@Override
	public void onServerMessage(Message msg) {
		if (msg.obj == null) {
			ProgressDialogUtil.closeDefalutProgerss();
			return;
		}
		if (msg.obj instanceof MapResponseVO) {
			MapResponseVO mapResponseVO = (MapResponseVO) msg.obj;
			// On a non-"200" reply, messages longer than 10 characters appear in a dialog, shorter
			// ones as a toast, and empty ones not at all: an 11-character message opens the
			// dialog.
			if (!"200".equals(mapResponseVO.getCode())) {
				ProgressDialogUtil.closeDefalutProgerss();
				String showText = mapResponseVO.getMessage();
				if (!TextUtils.isEmpty(showText))
					if (showText.length() > 10)
						CusAlertDialogUtil.longTextAlert(this, showText);
					else
						ToastUtil.showShortToast(this, showText);
				return;
			} else if (mapResponseVO.getServerCode().equals("7017")) {
				ProgressDialogUtil.closeDefalutProgerss();
				LogUtil.debug(this, "跳转InsureAgentInfoActivity--------------- ");
				Intent intent = new Intent(this, InsureNeedToKnowActivity.class);
				intent.putExtra("POLICYID", policyId);
				startActivity(intent);
			}
		}
	}

	public class JavaScriptinterface {

		Context context;

		/** Instantiate the interface and set the context
		 * @param c */
		public JavaScriptinterface(Context c) {
			context = c;
		}

		@JavascriptInterface
		public void crossScreenAndroid(String strPath) {
			Intent intent = new Intent(InsureProposalActivity.this, HorizontalWebviewActivity.class);
			String url = HttpClient.configUrl(InsureProposalActivity.this, strPath);
			intent.putExtra("URL", url);
			intent.putExtra("TITLE","利益演示表");
			LogUtil.debug("this js url","url========" + url);
			InsureProposalActivity.this.startActivity(intent);
		}

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With page history, back goes one page back and also hides an open share panel; without
		// history the default key handling runs.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			if (shareRel.getVisibility() == View.VISIBLE)
				shareRel.setVisibility(View.GONE);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
