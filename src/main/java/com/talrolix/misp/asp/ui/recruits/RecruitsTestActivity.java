/*
 * Hosts the exam as a web page inside a WebView. The page URL is built from the stored student id
 * and a token taken from the stored password. Old cookies are cleared before the page loads. The
 * title bar's back button and the device back key give in-page navigation, and onDestroy hands the
 * WebView to a shared utility for teardown.
 */
package com.talrolix.misp.asp.ui.recruits;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.talrolix.android.net.NetClient;
import com.talrolix.android.net.user.UserInfoUtil;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.ui.LogUtil;
import com.talrolix.android.util.ui.ProgressDialogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.CommonWebviewUtil;

/**
 * 考试
 */
public class RecruitsTestActivity extends AbsActivity{

    /**
     * Not assigned anywhere in this class.
     */
    String questionUrl;
    private WebView webView;
    private CommonTitleBar titleBar;
    RelativeLayout rootLayout;


    @SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
    private void initWebView() {
        // The page URL carries both the student id and the token as query parameters, so the
        // server identifies the user from the URL alone.
        long userId = UserInfoUtil.getStudentId(this);
        rootLayout = (RelativeLayout)findViewById(R.id.rootLayout);
        String token="studentToken="+ UserInfoUtil.getPassword(this);
        String url = NetClient.buildUrl(this, "/map/servlet/getQuestionList?studentId="+ userId+"&"+token,1);
        // the token is masked in the log output
        LogUtil.debug(this, "配置的url-------------"+(url == null ? null : url.replace(token, "studentToken=***")));
        webView = (WebView)findViewById(R.id.webviewBuilder);
        webView.setOnTouchListener(new WebViewTouchListener(this));
        titleBar = (CommonTitleBar)findViewById(R.id.titlebar_view);
        titleBar.setTitleName("考试");
        titleBar.initView();
        titleBar.setBackbtnOnClickListener(new BackButtonClickListener(this));

        WebSettings settings = webView.getSettings();
        // JavaScript, DOM storage and multiple windows are switched on, so the exam page can run
        // scripts and open windows on its own.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportMultipleWindows(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        // All cookies are removed before loadUrl, so the page never receives a session left over
        // from an earlier user.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        webView.loadUrl(url);
        //设置缩放比例
        CommonWebviewUtil.setZoomScale(webView,50);
        // The WebViewClient is attached after loadUrl has been called, so the first load's early
        // callbacks may not reach it.
        webView.setWebViewClient(new RecruitsWebViewClient(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_recruits_web_content);

        // Nothing in this class dismisses this dialog.
        ProgressDialogUtil.show(this, null);

        initWebView();
    }


    /**
     * No server requests go through the activity's handler here, so there is nothing to handle.
     */
    @Override
    public void onServerMessage(android.os.Message msg) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first, and then the WebView is torn down through the shared
        // utility.
        CommonWebviewUtil.destroyWebView(webView);
    }


    /** 监听返回键，实现webview的回退 */
   @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the page history. Only when there is nothing left to go back to
        // does the key fall through, so the activity closes.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
