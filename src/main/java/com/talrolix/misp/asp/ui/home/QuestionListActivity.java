/*
 * Shows the server's questionnaire list page in a WebView with JavaScript on, keeping link
 * navigation inside that view. The title bar's back button steps back through the web history
 * first and leaves the screen only when there is none. onServerMessage does nothing, as this
 * screen sends no request through requestHandler.
 */
package com.talrolix.misp.asp.ui.home;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.widget.CommonTitleBar;

public class QuestionListActivity extends AbsActivity {

	private WebView webView;
	private CommonTitleBar titleBar;

	@Override
	public void onServerMessage(Message msg) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.question_list_activity);

		webView = (WebView) findViewById(R.id.question_list);
		titleBar = (CommonTitleBar) findViewById(R.id.question_titlebar);
		titleBar.setBackBtnVisible();
		titleBar.setTitleName("调查问卷");
		titleBar.setBackbtnOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(webView.canGoBack()){
					webView.goBack();
				}else {
					onBackPressed();
				}
			}
		});

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);

		String localUrl = "/mwp/webaction/other/toQuestionnaireList?";
		// localUrl ends in "?", so the appended text begins the query:
		// appType=02&clientType=01&userId= followed by the current user's id.
		String url = HttpClient.configOherUrl(this, localUrl, 3)
				+ "appType=02&clientType=01&userId="
				+ AuthorizationManager.getUserId(this);
		ProgressDialogUtil.showStyle1Progerss(this, null);
		webView.loadUrl(url);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url,
					Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// The dialog closes as soon as a page starts loading, not when it finishes.
				ProgressDialogUtil.closeDefalutProgerss();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true after loading here keeps each link in this WebView, which is what
				// gives canGoBack pages to walk.
				view.loadUrl(url); // 在当前的webview中跳转到新的url
				return true;
			};

		});
		

	}

	public WebView getWebView() {
		return webView;
	}

	public void setWebView(WebView webView) {
		this.webView = webView;
	}

	public CommonTitleBar getTitleBar() {
		return titleBar;
	}

	public void setTitleBar(CommonTitleBar titleBar) {
		this.titleBar = titleBar;
	}

}
