/*
 * Shows a preview of one policy in a WebView and, on submit, sends the policy id for a check whose
 * reply opens the rule-check screen. onCreate binds the views, then webViewSetting reads POLICYID
 * and loads the reader page for it. buttonClick and onServerMessage handle the submit round trip.
 * Both the hardware back key and the title back button step back through web history before
 * closing the screen.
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
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.CommonWebviewUtil;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

public class InsurePreviewInsureActivity extends AbsActivity {
	private CommonTitleBar title;
	private WebView mWebView;
	/**
	 * Read in webViewSetting, so buttonClick relies on onCreate having already run it.
	 */
	private String mPolicyId;
	@Override
	public void onServerMessage(Message msg) {
		// A reply without payload only closes the progress dialog.
		if(msg.obj==null){
			ProgressDialogUtil.closeDefalutProgerss();
			return;
		}else if(msg.obj instanceof MapResponseVO){
			ProgressDialogUtil.closeDefalutProgerss();
			MapResponseVO mapResponseVO = (MapResponseVO)msg.obj;
			// Any code other than "200" shows the message and stays on this screen.
			if(!"200".equals(mapResponseVO.getCode())){
				ToastUtil.showShortToast(this, mapResponseVO.getMessage());
			}else{
				// The rule check result is passed on to the next screen
				Intent intent=new Intent(this, InsureRuleCheckActivity.class);
				intent.putExtra("POLICYID", mPolicyId);
				intent.putExtra("CHECK_RESULT", mapResponseVO);
				startActivity(intent);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.palminsure_previewinsure_acitivity);
		initView();	
		webViewSetting();
		
	}
	
	private void webViewSetting() {
		ProgressDialogUtil.showStyle1Progerss(this, null);
		mPolicyId = getIntent().getStringExtra("POLICYID");
		
		// Page address built by PalmInsureUtil from the policy id with the fixed argument "04".
		String url=PalmInsureUtil.getReaderPath(this, "04", "",mPolicyId);
		CommonWebviewUtil.webViewSetting(mWebView);
		ProgressDialogUtil.showStyle1Progerss(this, null);
		mWebView.loadUrl(url);
		CommonWebviewUtil.setProgressClose(mWebView,80);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
	  		      view.loadUrl(url);
	                return true;
         }
		});
		
		// This client replaces the one set above
		mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode,
                    String description, String failingUrl) {
                LogUtil.error(InsurePreviewInsureActivity.this, "bookview-----loaderror");
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
		
	}

	private void initView() {
		title=(CommonTitleBar)findViewById(R.id.common_title);
		title.setTitleName("\u6295\u4fdd\u4e66\u9884\u89c8");
		title.setBackBtnVisible();
		// The title back button shares backButton with the hardware back key, so both follow web
		// history first.
		title.setBackbtnOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				backButton();
			}
		});
		Button bt = (Button) this.findViewById(R.id.bt_singlebutton);
		bt.setText("\u63d0\u4ea4");
		
		mWebView=(WebView)findViewById(R.id.webView);
	}

	public void buttonClick(View view) {
		ProgressDialogUtil.showStyle1Progerss(this, null);
		MapRequestVO mapRequestVO=new MapRequestVO();
		mapRequestVO.put("policyId",mPolicyId );
		// Request 6091 carries only the policy id; the reply is routed to onServerMessage through
		// requestHandler.
		HttpClient.requestTextSetUser(this, requestHandler, "6091", mapRequestVO);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The WebView is handed to CommonWebviewUtil after the superclass teardown.
		CommonWebviewUtil.setDestoryWebView(mWebView);
		
	}
	@Override
	public void onBackPressed() {
		// With web history the press goes back one page; otherwise the default back handling
		// closes the activity.
		if (mWebView.canGoBack()) {
			backButton();
		} else {
			super.onBackPressed();
		}
	}
	
	private void backButton() {
        // Goes back one page while history exists and only finishes the activity once there is
        // none.
        if (mWebView.canGoBack()) {
        	mWebView.goBack();
        } else {
            finish();
        }
	}
}
