/*
 * Loads the coupon-purchase web page into the notification-detail layout. HttpClient.configUrl
 * resolves the URL against the server, with the user id and password from AuthorizationManager
 * added as query parameters. The activity sends no requests through its handler, so
 * onServerMessage does nothing.
 */
package com.talrolix.misp.asp.ui.home;

import android.os.Bundle;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.CommonWebviewUtil;

/**
 * 购买优惠券：打开服务器上的购券网页。
 */
public class BuyCouponActivity extends AbsActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notification_detail_activity);
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.notification_detail_title);
		titleBar.setTitleName("购买优惠券");
		titleBar.setBackBtnVisible();
		WebView webView = (WebView) findViewById(R.id.notification_detail_web);
		CommonWebviewUtil.webViewSetting(webView);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// an external browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(HttpClient.configUrl(this, "/map/buyCoupon.do?agentId=" + AuthorizationManager.getUserId(this)
				+ "&encryptpwd=" + AuthorizationManager.getPassWord(this)));
	}

	@Override
	public void onServerMessage(Message msg) {
	}
}
