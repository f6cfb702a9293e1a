/*
 * Shows the health disclosure questionnaire for a policy in a WebView and lets the page move the
 * user on to InsureStatementActivity. The URL carries the policy id from the launching intent with
 * coreId=1, plus the agent id and token from AuthorizationManager, and is made absolute by
 * HttpClient.configOherUrl. The page calls back through a JavaScript bridge named "android", whose
 * nextStep starts the statement screen with the activity's stored policy id. Both back buttons
 * step back through web history before finishing, and each return to the foreground reloads the
 * page.
 */
package com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.CommonWebviewUtil;

/**
 * 健康告知
 */
public class InsureNoticeHealthActivity extends AbsActivity {
    private WebView mWebView;
    private CommonTitleBar title;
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
    @SuppressLint("SetJavaScriptEnabled")
    private void webViewSetting() {
        ProgressDialogUtil.showStyle1Progerss(this, null);

        // The id arrives as a long extra, so a missing extra becomes the text "-1". That value is
        // what both the URL and nextStep then use.
        mPolicyId = "" + getIntent().getLongExtra("POLICYID", -1);
        String userToken = AuthorizationManager.getPassWord(this);
        String agentId = "" + AuthorizationManager.getUserId(this);
        // This is the same servlet path as the finance form, told apart by coreId=1 and carrying
        // the agent id and token.
        String url = HttpClient.configOherUrl(this, "/map/servlet/obtainQuestionServlet?policyId=" + mPolicyId + "&coreId=1&agentId=" + agentId + "&userToken=" + userToken, 1);
        LogUtil.debug(this, "notice health-----------policyId--" + mPolicyId + "--agentId--" + agentId);
        CommonWebviewUtil.webViewSetting(mWebView);
        mWebView.canGoBack();
        mWebView.loadUrl(url);
        CommonWebviewUtil.setProgressClose(mWebView, 50);
        CommonWebviewUtil.setErrorProgressClose(mWebView);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Registered under the name "android", so page scripts call android.nextStep(...). Only
        // methods marked @JavascriptInterface can be reached from the page.
        mWebView.addJavascriptInterface(new JavaScriptinterface(this), "android");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                LogUtil.error(InsureNoticeHealthActivity.this,"bookview-----loaderror");
                super.onReceivedError(view, errorCode, description, failingUrl);
            }


            /*
             * 方法：webView 已经完成页面页面加载
             */
            public void onPageFinished(WebView view, String url) {
                // The title bar is updated through CommonWebviewUtil both when a page starts and
                // when it finishes. Finishing also closes the progress dialog opened at the start
                // of webViewSetting.
                CommonWebviewUtil.setWebViewTitle(mWebView, title, "");
                ProgressDialogUtil.closeDefalutProgerss();
                super.onPageFinished(view, url);
            }

            /*
             * 方法：webView 页面加载
             */
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                CommonWebviewUtil.setWebViewTitle(mWebView, title, "");
                super.onPageStarted(view, url, favicon);
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initView() {
        title = (CommonTitleBar) findViewById(R.id.common_title);
        title.setBackBtnVisible();

        // Unlike the finance screen, this title bar's back button behaves the same as the system
        // back key.
        title.setBackbtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backButton();
            }
        });
        mWebView = (WebView) findViewById(R.id.webView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    /*js调用java*/
    public class JavaScriptinterface {
        Context context;

        /** Instantiate the interface and set the context */
        public JavaScriptinterface(Context c) {
            context = c;
        }

        @JavascriptInterface
        public void nextStep(String policyId) {
            Intent intent = new Intent(InsureNoticeHealthActivity.this, InsureStatementActivity.class);
            intent.putExtra("POLICYID", mPolicyId);
            LogUtil.debug("this js diaoyong", "policyId========" + policyId);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        // onResume runs after onCreate as well as on every return, so the form is reloaded each
        // time the screen comes back into view, for example after leaving InsureStatementActivity.
        if (mWebView != null) {
            mWebView.reload();
        }
        super.onResume();
    }


}
