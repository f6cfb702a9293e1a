/*
 * Shows a web page whose address and title arrive as the URL and TITLE intent extras. onCreate
 * reads the extras, binds the title bar and WebView, then applies the shared WebView settings and
 * starts loading the page. Both the title bar's back button and the system back key use
 * backButton: they step back through page history first and close the screen only when no history
 * is left. The WebView is handed to CommonWebviewUtil for teardown when the activity is destroyed.
 */
package com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.CommonWebviewUtil;

public class InsureBookViewActivity extends AbsActivity{

    /** 标题栏 **/
    private CommonTitleBar title;
    /**加载网页的webview**/
    private WebView mWebView;
    private String mUrl;
    private String mTitleName;

    /**
     * No server requests are made here, so there is nothing to handle.
     */
    @Override
    public void onServerMessage(Message msg) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.palminsure_bookview_activity);

        initFrom();
        // initView must run before webViewSetting because it assigns mWebView.
        initView();
        webViewSetting();
        initData();
    }

    /**
     * WEBVIEW初始化设置
	 */
	private void webViewSetting() {
        CommonWebviewUtil.webViewSetting(mWebView);
        // The progress dialog opens before loading starts; closing it is left to
        // CommonWebviewUtil.
        ProgressDialogUtil.showStyle1Progerss(this, null);
        //加载网页
        mWebView.loadUrl(mUrl);
        CommonWebviewUtil.setProgressClose(mWebView, 80);

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //使用自己的WebView组件来显示该页面，而不使用默认浏览器器
                view.loadUrl(url);
                return true;
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }
        });

        // This client logs a fixed error message and then defers to the default error handling.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                LogUtil.error(InsureBookViewActivity.this, "bookview-----loaderror");
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
	}

    private void initFrom() {
        // URL feeds loadUrl and TITLE feeds the title bar; both are read before either is used.
        mUrl = getIntent().getStringExtra("URL");
        LogUtil.debug(this,"mUrl==========="+mUrl);
        mTitleName = getIntent().getStringExtra("TITLE");
    }

    /**
     * 控件初始化
     */
    private void initView() {
        title = (CommonTitleBar) findViewById(R.id.common_title);
        title.setTitleName(mTitleName);
        title.setBackBtnVisible();

        title.setBackbtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backButton();
            }
        });

        mWebView = (WebView) findViewById(R.id.webView);
        LogUtil.debug(getClass(), " canGOBack " + mWebView.canGoBack());
    }

    private void initData(){
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is released after super.onDestroy through the shared utility.
        CommonWebviewUtil.setDestoryWebView(mWebView);
    }

    @Override
    public void onBackPressed() {
        // backButton() finishes the activity itself when the page has no history
        backButton();
    }

    /**
     * 后退按钮 处理
     */
    private void backButton() {
        // Stepping back through page history takes priority, so several back presses may be needed
        // before the screen closes.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

}
