/*
 * Shows the agent's points detail page in a WebView. onCreate reads the user id and the value from
 * AuthorizationManager.getPassWord, and initView puts them into the page path as agentId and
 * userToken. setWebUrl passes the path to HttpClient.configOherUrl, and setWebview loads the
 * result. The title's right text opens a popup with three filters, and each one rebuilds the path
 * with a different jfType, relabels the title and reloads. A load error hides the WebView and
 * shows the no-data image until the next load.
 */
package com.talrolix.misp.asp.ui.sell.integralsystem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.CommonWebviewActivity;

public class IntegralDetailActivity extends AbsActivity {
	private WebView webView;
	private ImageView alert;
	/**
	 * Set to the WebView error code on failure, and reset to 0 before each load.
	 */
	private int errorcode = 0;
	private CommonTitleBar title;
	private String agentId;
	private String encryptpwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.integral_detail_webview);

		// Read before initView because the first URL is built from these values.
		agentId = AuthorizationManager.getUserId(this).toString();
		encryptpwd = AuthorizationManager.getPassWord(this).toString();

		initView();
	}

	private void initView() {
		webView = (WebView) findViewById(R.id.wv_description);
		title = (CommonTitleBar) findViewById(R.id.integral_titlebar);
		title.setTitleName("积分明细");
		title.setRightText("全部");
		title.setRightTextClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopupWindow(v);

			}
		});
		alert = (ImageView) findViewById(R.id.nodata_pic);
		// With no jfType this is the unfiltered view, the same as the "全部" filter.
		String url = "/mwp/point.do?method=mainPage&reqtype=detail" + "&agentId=" + agentId
		        + "&userSource=2" + "&userToken=" + encryptpwd;
		setWebUrl(url);

	}

	private void setWebUrl(String url) {
		// Loads whatever URL configOherUrl returns for this relative path.
		String wUrl = HttpClient.configOherUrl(this, url, 3);
		setWebview(this, wUrl);
	}
	
	private void showPopupWindow(View v){
		View view = LayoutInflater.from(this).inflate(
				R.layout.integral_detail_popupwindow, null);
		TextView all = (TextView) view.findViewById(R.id.all);
		TextView get = (TextView) view.findViewById(R.id.get);
		TextView disburse = (TextView) view.findViewById(R.id.disburse);
		// The popup is focusable and has a background, so a tap outside closes it; it opens 3
		// pixels below the tapped title text.
		final PopupWindow popupWindow = new PopupWindow(view,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.color_white));
		popupWindow.showAsDropDown(v, 0 , 3);
		all.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				title.setRightText("全部");
				// Filters map "全部" to no jfType, "获取" to jfType=get and "支出" to jfType=defray.
				String url = "/mwp/point.do?method=mainPage&reqtype=detail"
						+ "&agentId=" + agentId + "&userSource=2"
						+ "&userToken=" + encryptpwd;
				setWebUrl(url);
				popupWindow.dismiss();
			}
		});
		get.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				title.setRightText("获取");
				String url = "/mwp/point.do?method=mainPage&reqtype=detail&jfType=get" + "&agentId=" + agentId
				        + "&userSource=2" + "&userToken=" + encryptpwd;
				setWebUrl(url);
				popupWindow.dismiss();
			}
		});
		disburse.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				title.setRightText("支出");
				String url = "/mwp/point.do?method=mainPage&reqtype=detail&jfType=defray" + "&agentId=" + agentId
				        + "&userSource=2" + "&userToken=" + encryptpwd;
				setWebUrl(url);
				popupWindow.dismiss();
			}
		});

	}
	 
	@SuppressLint("SetJavaScriptEnabled")
	public void setWebview(final Context mContext, final String url) {
		// The dialog closes when progress passes 90 or the page finishes, whichever comes first,
		// so the close call can run twice.
		ProgressDialogUtil.showStyle1Progerss(mContext, null);
		title.setBackBtnVisible();
		ImageView bnt = (ImageView) title.findViewById(R.id.custom_back);
		// keep the user token out of the log
		LogUtil.debug(mContext, url == null ? null : url.replaceAll("userToken=[^&]*", "userToken=***"));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.canGoBack();
		webView.canGoForward();
		// Clears any earlier error state, so a new filter hides the no-data image and shows the
		// WebView again.
		errorcode = 0;
		alert.setVisibility(View.GONE);
		webView.setVisibility(View.VISIBLE);
		webView.loadUrl(url);

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress > 90) {
					ProgressDialogUtil.closeDefalutProgerss();
				}
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
			}
		});

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				ProgressDialogUtil.closeDefalutProgerss();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// tel: links go to the system via ACTION_VIEW and other links load in this
				// WebView; returning true stops the WebView from also handling them itself.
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
			public void onReceivedError(WebView view, int errorCode,
			        String description, String failingUrl) {
				LogUtil.debug(CommonWebviewActivity.class, errorCode + "..."
				        + description);
				// The WebView stays hidden and the no-data image stays shown until setWebview runs
				// again.
				errorcode = errorCode;
				view.stopLoading();
				view.clearView();
				webView.setVisibility(View.GONE);
				alert.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public void onServerMessage(Message msg) {
		
	}

}
