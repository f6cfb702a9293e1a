/*
 * Shows one month's commission page in a WebView and lets the user share it. onCreate takes the
 * month object from the intent and appends the share token, user id, year and month to the share
 * path. It turns that path into configUrl through HttpClient.configUrl and loads it, showing a
 * progress dialog until the page starts loading. The click handlers show or hide shareLayout, and
 * the two share handlers send the same configUrl through ShareUtil.
 */
package com.talrolix.misp.asp.ui.manage.commission;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.app.ShareUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.agent.CommissionMoth;
import com.talrolix.misp.asp.widget.CommonTitleBar;

/**
 * 佣金详情
 *
 */
public class CommissionDetailActivity extends AbsActivity {
	private String tag =CommissionDetailActivity.class.getSimpleName();
	private RelativeLayout shareLayout;
	/**
	 * Relative share path. The query parameter values are appended once, in onCreate.
	 */
	private String baseUrl="/map/commisionDetail.share?shareToken=";
	private String configUrl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.commission_detail_activity);
		CommonTitleBar title =(CommonTitleBar) findViewById(R.id.commission_detail_titlebar);
		title.setBackBtnVisible();
		title.setTitleName("佣金详情");
		// Uses the same extra key that CommissionRecordListActivity puts. The year and month in
		// the URL come from this object.
		CommissionMoth commissionMonth =(CommissionMoth) getIntent().getSerializableExtra("commissionMonth");
		this.shareLayout = (RelativeLayout) findViewById(R.id.share_layout);
		baseUrl=baseUrl+AuthorizationManager.getShareToken(getApplicationContext())
				+"&agentId="+AuthorizationManager.getUserId(getApplicationContext())+"&year="+commissionMonth.getYear()+"&month="+commissionMonth.getMoth();
		LogUtil.debug(getClass()," baseurl is "+baseUrl);
		// Kept in a field because both share handlers send this exact URL, so the shared link
		// opens the page shown here.
		configUrl =HttpClient.configUrl(getApplicationContext(), baseUrl);
		LogUtil.debug(getClass()," configUrl is "+configUrl);
		WebView webview=(WebView) findViewById(R.id.comm_webview);
		// JavaScript is enabled before loading so the page's scripts can run.
		webview.getSettings().setJavaScriptEnabled(true);  
		ProgressDialogUtil.showStyle1Progerss(this, null);
		webview.loadUrl(configUrl); 
		webview.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

				// Closes the dialog opened just before loadUrl as soon as loading begins, not when
				// it finishes.
				ProgressDialogUtil.closeDefalutProgerss();
			}
			
			
		});
	}
	
	public void clickWechat(View view) {
		// Both share handlers pass identical arguments apart from the final boolean, and both then
		// hide the share panel.
		ShareUtil.shareToWx(getApplicationContext(),  "佣金详情", "快看看我的佣金明细,你也可以的哦!", R.drawable.commision_share_icon, configUrl, false);
		shareLayout.setVisibility(View.GONE);
	}
	
	public void clickFriends(View view) {
		ShareUtil.shareToWx(getApplicationContext(),  "佣金详情", "快看看我的佣金明细,你也可以的哦!", R.drawable.commision_share_icon, configUrl, true);
		shareLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Only reveals the panel. Sharing happens when one of its buttons is tapped.
	 */
	public void clickShare(View view) {
		//显示布局
		shareLayout.setVisibility(View.VISIBLE);
	}
	
	public void clickCancle(View view) {
		shareLayout.setVisibility(View.GONE);
	}

	@Override
	public void onServerMessage(Message msg) {
	}
}
