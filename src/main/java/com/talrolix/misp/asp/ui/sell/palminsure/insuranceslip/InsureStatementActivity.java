/*
 * Displays the statement page for a policy in a WebView and leads on to the policy preview.
 * onCreate sets up the title bar and button, then webViewSetting. That method reads the policy id,
 * builds the page URL from the stored user id, password value and policy id, and loads it. The
 * title back button and the hardware back key step back through the WebView history before leaving
 * the screen. onDestroy hands the WebView to CommonWebviewUtil for teardown.
 */
package com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.CommonWebviewUtil;

public class InsureStatementActivity extends AbsActivity {

	// 自定义控件区域
	private WebView mWebView;
	private CommonTitleBar title;
	// 保单Id
	private String mPolicyId;

	/**
	 * This screen sends no requests through the handler, so there are no replies to handle.
	 */
	@Override
	public void onServerMessage(Message msg) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.palminsure_statement_activity);

		initView();
		webViewSetting();

	}

	private void webViewSetting() {
		ProgressDialogUtil.showStyle1Progerss(InsureStatementActivity.this,
				null);
		// buttonClick uses mPolicyId, so this assignment must run during onCreate, before the
		// button can be pressed.
		mPolicyId = getIntent().getStringExtra("POLICYID");
		String agentId = AuthorizationManager.getUserId(
				InsureStatementActivity.this).toString();
		String encryptpwd = AuthorizationManager.getPassWord(
				InsureStatementActivity.this).toString();
		// The query string carries the password value as userToken, plus agentId and policyId;
		// HttpClient.configOherUrl builds the full URL from this path.
		String url = HttpClient.configOherUrl(
				InsureStatementActivity.this,
				"/map/servlet/proposalIdServlet?userToken=" + encryptpwd
						+ "&agentId=" + agentId + "&policyId=" + mPolicyId, 1);
		CommonWebviewUtil.webViewSetting(mWebView);
		// 当webview开始load时候显示 progress对话框
		ProgressDialogUtil.showStyle1Progerss(InsureStatementActivity.this,
				null);
		mWebView.loadUrl(url);
		// 关闭进度框
		CommonWebviewUtil.setProgressClose(mWebView, 80);
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到系统的（ PC Browser )浏览器
				view.loadUrl(url);
				return true;
			}
		});
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				LogUtil.error(InsureStatementActivity.this,
						"bookview-----loaderror");
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

		});
	}

	private void initView() {
		title = (CommonTitleBar) findViewById(R.id.common_title);
		title.setTitleName("\u58f0\u660e\u4e66");
		title.setBackBtnVisible();
		title.setBackbtnOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 返回按钮
				backButton();

			}
		});
		Button singleButton = (Button) findViewById(R.id.bt_singlebutton);
		singleButton.setText("\u6295\u4fdd\u4e66\u9884\u89c8");
		mWebView = (WebView) findViewById(R.id.webView);

	}

	public void buttonClick(View view) {

		// Opens the preview screen with the same policy id; this screen stays on the back stack.
		Intent intent = new Intent(this, InsurePreviewInsureActivity.class);
		intent.putExtra("POLICYID", mPolicyId);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CommonWebviewUtil.setDestoryWebView(mWebView);

	}

	@Override
	public void onBackPressed() {
		// With page history, back steps the WebView back one page; without it, the default back
		// handling closes the activity.
		if (mWebView.canGoBack()) {
			backButton();
		} else {
			super.onBackPressed();
		}
	}

	private void backButton() {
		if (mWebView.canGoBack()) {
			mWebView.goBack(); // goBack()表示返回WebView的上一页面
		} else {
			finish();
		}
	}

}
