/*
 * Shows one web page, passed in the "URL" extra, full-screen in a WebView under a title bar named
 * from the "TITLE" extra. onCreate runs in a fixed order: it reads the extras, binds the views,
 * then configures and loads the WebView, because webViewSetting needs both mUrl and mWebView set
 * by the earlier steps. Both the title-bar back button and the system back key step back through
 * the page history before the activity closes.
 */
package com.talrolix.misp.asp.ui.sell.palminsure;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.CommonWebviewUtil;

public class HorizontalWebviewActivity extends AbsActivity {

	private String mUrl;

	private WebView mWebView;
	
	private String mTitleName;
	
	private CommonTitleBar title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.horzontal_webview_activity);
		// Hides the status bar so the page gets the whole screen.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		initFrom();
		initView();
		webViewSetting();
		initData();
	}
	
	private void webViewSetting(){
		CommonWebviewUtil.webViewSetting(mWebView);
		// The progress dialog is shown before the load starts; no method in this class closes it
		// directly.
		ProgressDialogUtil.showStyle1Progerss(this, null);
		mWebView.loadUrl(mUrl);
		CommonWebviewUtil.setProgressClose(mWebView,80);
		mWebView.setWebViewClient(new WebViewClient() { 
		    @Override 
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		        // Loading the URL in the same view and returning true keeps link navigation inside
		        // this WebView, so back steps through it.
		        view.loadUrl(url); 
		        return true; 
		    } 

		    @Override 
		    public void onPageStarted(WebView view, String url, Bitmap favicon) { 
		        super.onPageStarted(view, url, favicon); 
		    } 

		    @Override 
		    public void onPageFinished(WebView view, String url) { 
		        super.onPageFinished(view, url); 
		    } 
		}); 
		
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				LogUtil.error(HorizontalWebviewActivity.this,"bookview-----loaderror");
				super.onReceivedError(view, errorCode, description, failingUrl);
			};
		});
	}
	
	private void initFrom(){
		// Both extras are read before initView and webViewSetting, which use them for the title
		// and the page to load.
		mUrl = getIntent().getStringExtra("URL");
		LogUtil.debug(this, "mUrl===========" + mUrl);
		mTitleName = getIntent().getStringExtra("TITLE");
	}
	private void initView(){
		title = (CommonTitleBar) findViewById(R.id.common_title);
		title.setTitleName(mTitleName);
		title.setBackBtnVisible();
		title.setBackbtnOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				backButton();
			}
		});
		
		mWebView = (WebView) findViewById(R.id.webView);
		
		LogUtil.debug(getClass(), " canGOBack " + mWebView.canGoBack());
	}
	
	private void initData(){
		
	}

	@Override
	public void onServerMessage(Message msg) {
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The WebView is released through the shared utility after the activity itself has been
		// torn down.
		CommonWebviewUtil.setDestoryWebView(mWebView);
	}

	@Override
	public void onBackPressed() {
		// Delegates only when history exists, so backButton goes back one page; with no history
		// the default back handling closes the activity.
		if (mWebView.canGoBack()) {
			backButton();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Shared by the title-bar back button and onBackPressed: goes back one page in the WebView, or
	 * finishes the activity when there is no page to return to.
	 */
	private void backButton() {
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		}else{
			finish();
		}
	}
	
}
