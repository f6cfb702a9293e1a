/*
 * Shows an archive document in a WebView under a title bar with a back button. onCreate sets the
 * layout, then initView builds the archive URL from the stored user id and password and starts
 * loading it, then webViewSetting shows a progress dialog, applies the shared WebView settings and
 * installs a client. When the title contains the agency contract name, a "下载" button starts a PDF
 * download through HttpClient.requestDownload. The title bar back arrow and the system back key
 * both end in backButton, and onDestroy hands the WebView to CommonWebviewUtil for release.
 */
package com.talrolix.misp.asp.ui.manage.filemanager;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.CommonWebviewUtil;

/**
 * 档案管理的展示页面
 * 
 *
 */
public class FileShowActivity extends AbsActivity {

	/** 标题对象 title */
	private CommonTitleBar title;
	/** 显示filehtmlview */
	private WebView mWebView;
	/** 标题名称的内容 */
	private String mTitleName;
	/** url */
	private String mUrl;

	@Override
	public void onServerMessage(Message msg) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/** 绑定布局文件 */
		this.setContentView(R.layout.fileshow_activity);
		/** 初始化一些对象 */
		initFrom();
		/** 初始化布局内容 */
		initView();
		/** webView设置 */
		webViewSetting();
	}

	/** webView设置 */
	private void webViewSetting() {
		// Nothing in this class closes this dialog; the only call that follows with it is
		// CommonWebviewUtil.setProgressClose.
		ProgressDialogUtil.showStyle1Progerss(this, null);
		mWebView.requestFocus();
		CommonWebviewUtil.webViewSetting(mWebView);
		CommonWebviewUtil.setProgressClose(mWebView, 80);
		/**
		 * 设置 webView客户类 监听事件不需要其他事件
		 */
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				LogUtil.debug(FileShowActivity.this, "shouldOverrideUrlLoading-----");
				// Loads every followed link in this same WebView; returning true tells WebView the
				// app has handled the navigation itself.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				LogUtil.debug(FileShowActivity.this, "onPageStarted-----");
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				LogUtil.debug(FileShowActivity.this, "onPageFinished-----onPageFinished");
			}

			/**
			 * 如果失败回调的方法
			 * 
			 * @param view
			 * @param errorCode
			 * @param description
			 *            错误信息
			 * @param failingUrl
			 */
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// Load errors are only logged before the default handling runs; the user gets no
				// message from this class.
				LogUtil.error(FileShowActivity.this, "bookview-----loaderror");
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		});
	}

	/** 初始化一些对象 */
	private void initFrom() {

	}

	/** 初始化布局内容 */
	private void initView() {
		/** 获取 标题title对象 */
		title = (CommonTitleBar) findViewById(R.id.common_title);
		/** 标题名称设置 */
		title.setTitleName(mTitleName);
		/** 显示后退按钮 */
		title.setBackBtnVisible();
		/** 后退按钮对应的回退事件 */
		title.setBackbtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same exit path as the system back key, so both end in finish.
				backButton();
			}
		});
		String anentId = AuthorizationManager.getUserId(this) + "";
		String token = AuthorizationManager.getPassWord(this);
		// The URL is built here from the stored credentials with docType 2, then loaded into the
		// WebView at the end of this method.
		mUrl = HttpClient.configUrl(this, "/map/servlet/archiveServlet?agentId=" + anentId + "&userToken=" + token + "&flag=2&docType=2&source=1&pathName=archivePDFServlet");
		// Overrides the title set from mTitleName above with fixed text.
		title.setTitleName("档案查询");
		// The download button is added only for a non-empty title containing the agency contract
		// name.
		if (!TextUtils.isEmpty(mTitleName)) {// 如果是保险代理合同，就显示下载按钮
			if (mTitleName.contains("保险代理合同")) {
				title.setRightText("下载");
				title.setRightTextClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String userId = AuthorizationManager.getUserId(FileShowActivity.this) + "";
						ToastUtil.showShortToast(FileShowActivity.this, "正在下载,请稍候...");
						// The user id string carries extra query parameters for agentId and
						// docType; the file name and display name are the contract title, with
						// code "07".
						HttpClient.requestDownload(FileShowActivity.this, userId + "&agentId=" + userId + "&docType=2", "《保险代理合同》.pdf", "07",
								"《保险代理合同》");
					}
				});
			}
		}

		// 获取控件
		mWebView = (WebView) findViewById(R.id.webview);
		// 加载网页
		mWebView.loadUrl(mUrl);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the WebView after the activity's own teardown.
		CommonWebviewUtil.setDestoryWebView(mWebView);// 释放webView
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		/** 回退界面 */
		backButton();
	}

	/** 回退界面 */
	private void backButton() {
		finish();
	}
}
