/*
 * Opens a titled web page for a relative path passed in the "baseUrl" and "titleName" extras, as
 * MissionListActivity.onclickRules does. It reuses the commission detail layout and hides its
 * comm_fram part. It then turns the path into a full URL with HttpClient.configUrl and loads it
 * with JavaScript enabled.
 */
package com.talrolix.misp.asp.ui.sell.agentmission;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.widget.CommonTitleBar;

public class WebViewActivity extends AbsActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commission_detail_activity);
		findViewById(R.id.comm_fram).setVisibility(View.GONE);
		String titleName = getIntent().getStringExtra("titleName");
		CommonTitleBar title = (CommonTitleBar)findViewById(R.id.commission_detail_titlebar);
		title.setBackBtnVisible();
		title.setTitleName(titleName);
		String baseUrl = getIntent().getStringExtra("baseUrl");
		String configUrl = HttpClient.configUrl(getApplicationContext(), baseUrl);
		WebView webview = (WebView)findViewById(R.id.comm_webview);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.loadUrl(configUrl);

	}

	@Override
	public void onServerMessage(Message msg) {

	}

}
