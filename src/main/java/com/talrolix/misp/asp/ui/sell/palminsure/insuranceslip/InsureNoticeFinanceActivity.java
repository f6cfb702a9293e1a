/*
 * Shows the finance disclosure form for a policy in a WebView. The policy id from the launching
 * intent goes into a servlet path with coreId=2, which HttpClient.configOherUrl turns into a full
 * URL, loaded with the shared WebView settings from CommonWebviewUtil. The title bar's back button
 * does not go back: it moves forward to InsureStatementActivity with the same policy id. The
 * system back key steps back through the WebView's history and finishes the activity only when
 * there is none. No server requests are made here, so onServerMessage does nothing.
 */
package com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.CommonWebviewUtil;

/**
 * 财务告知
 */
public class InsureNoticeFinanceActivity extends AbsActivity {
    private WebView mWebView;
    private CommonTitleBar title;
    /**
     * Set in webViewSetting and reused by jsMethod, so jsMethod needs onCreate to have run first.
     */
    private String mPolicyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.palminsure_notice_layout);
        initView();
        webViewSetting();
    }

    @Override
    public void onServerMessage(Message msg) {


    }

    /**
     * 加载网页
     */
    private void webViewSetting() {
        ProgressDialogUtil.showStyle1Progerss(this, null);
        // If no POLICYID string extra is present, concatenation puts the text null into the query.
        mPolicyId = getIntent().getStringExtra("POLICYID");
        String url = HttpClient.configOherUrl(this, "/map/servlet/obtainQuestionServlet?policyId=" + mPolicyId + "&coreId=2", 1);
        CommonWebviewUtil.webViewSetting(mWebView);
        ProgressDialogUtil.showStyle1Progerss(this, null);
        mWebView.loadUrl(url);
        CommonWebviewUtil.setProgressClose(mWebView, 80);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                LogUtil.error(InsureNoticeFinanceActivity.this,"bookview-----loaderror");
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initView() {
        title = (CommonTitleBar) findViewById(R.id.common_title);
        title.setTitleName("财务告知");
        title.setBackBtnVisible();

        // Replaces the usual back action with navigation to the statement page.
        title.setBackbtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jsMethod();
            }
        });
        mWebView = (WebView) findViewById(R.id.webView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is released through CommonWebviewUtil after the activity's own teardown.
        CommonWebviewUtil.setDestoryWebView(mWebView);
    }

    @Override
    public void onBackPressed() {
        backButton();
    }

    /**
     * 返回键  判断是否是后退
     */
    private void backButton() {
        // Pages opened inside the form are undone one at a time before the activity closes.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    /*跳转到投保声明页*/
    public void jsMethod() {
        Intent intent = new Intent(this, InsureStatementActivity.class);
        intent.putExtra("POLICYID", mPolicyId);
        startActivity(intent);
    }


}
