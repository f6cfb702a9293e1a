/*
 * Shows one notification either as a server web page or as plain text. A non-empty businessContent
 * extra takes priority: the summary view is hidden, and the message page is loaded using that id,
 * the user's id and the password. Otherwise the web view is hidden and the summary extra is shown.
 * Nothing goes through onServerMessage.
 */
package com.talrolix.misp.asp.ui.home;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.CommonWebviewUtil;

/**
 * 消息详情：推送或消息列表带来 "businessContent"（消息 id）时打开该消息的网页，带来 "summary" 时显示其文字。
 */
public class NotificationDetailActivity extends AbsActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notification_detail_activity);
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.notification_detail_title);
		titleBar.setTitleName("消息详情");
		titleBar.setBackBtnVisible();
		TextView summaryView = (TextView) findViewById(R.id.notification_detail_summary);
		WebView webView = (WebView) findViewById(R.id.notification_detail_web);

		String messageId = getIntent().getStringExtra("businessContent");
		String summary = getIntent().getStringExtra("summary");
		// TextUtils.isEmpty treats both null and an empty string as absent, so either case falls
		// back to the summary.
		if (!TextUtils.isEmpty(messageId)) {
			summaryView.setVisibility(View.GONE);
			CommonWebviewUtil.webViewSetting(webView);
			String url = HttpClient.configUrl(this, "/map/messageDetail.do?messageId=" + messageId + "&agentId="
					+ AuthorizationManager.getUserId(this) + "&encryptpwd=" + AuthorizationManager.getPassWord(this));
			webView.loadUrl(url);
		} else {
			webView.setVisibility(View.GONE);
			// A missing summary passes null to setText, which shows an empty view.
			summaryView.setText(summary);
		}
	}

	@Override
	public void onServerMessage(Message msg) {
	}
}
