/*
 * Runs the trainee exam as a web page inside a WebView. initView builds the exam URL from the
 * stored student id and token and enables JavaScript, DOM storage and zoom. It clears all cookies,
 * loads the page and installs a client that keeps navigation inside the view. The client records
 * each finished page's title; a touch listener reads it and closes the screen on the first touch
 * once the title is "提交成功" (submitted successfully). The back key steps back through web history
 * before leaving, and onDestroy hands the WebView to CommonWebviewUtil for teardown.
 */
package com.talrolix.misp.asp.ui.recruits.learn;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.StudentInfo;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.CommonWebviewUtil;

/**
 * 描述： 考试
 */

public class RecruitsTestActivity extends AbsActivity {

    private WebView webRecruits;
    private CommonTitleBar comRecruitsTitle;
    /**
     * Title of the last page that finished loading, written in onPageFinished; it is null until
     * the first page finishes.
     */
    private String title;
    private RelativeLayout rel_allveiw;

    /**
     * The body is empty, so server messages delivered to this screen are ignored.
     */
    @Override
    public void onServerMessage(Message msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruits_test);
        // Nothing in this class closes the dialog directly.
        ProgressDialogUtil.showStyle1Progerss(this, null);
        initView();
    }

    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    private void initView() {
        // The student id and token both come from StudentInfo and are placed into the exam URL's
        // query string.
        long studentId = StudentInfo.getUserId(this);
        rel_allveiw = (RelativeLayout) findViewById(R.id.rel_allveiw);
        String studentToken = StudentInfo.getPassWord(this);
        // The exam path with its query is passed to HttpClient.configOherUrl, and the returned
        // value is the URL that is loaded.
        String url = HttpClient.configOherUrl(this, "/map/servlet/getQuestionList?studentId=" + studentId + "&studentToken=" + studentToken, 1);
        // the url carries the student token, so only the student id is logged
        LogUtil.debug(this, "配置的url-------------studentId=" + studentId);
        webRecruits = (WebView) findViewById(R.id.web_recruits_test);
        webRecruits.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int touchKind = event.getAction();
                // Once the loaded page's title reads "提交成功", any touch-down closes the
                // screen. Returning false still lets the WebView handle the touch.
                if (!TextUtils.isEmpty(title) && title.equals("提交成功") && (touchKind == MotionEvent.ACTION_DOWN)) {
                    finish();
                }
                return false;
            }
        });


        comRecruitsTitle = (CommonTitleBar) findViewById(R.id.recruits_test_titlebar);
        comRecruitsTitle.setTitleName("考试");
        comRecruitsTitle.setBackBtnVisible();
        // The title bar's back button empties the page container before finishing the activity,
        // taking the WebView out of the layout first.
        comRecruitsTitle.setBackbtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rel_allveiw.removeAllViews();
                RecruitsTestActivity.this.finish();

            }
        });
        WebSettings webSet = webRecruits.getSettings();//获取设置
        webSet.setJavaScriptCanOpenWindowsAutomatically(true);//通知网页打开窗口
        webSet.setBuiltInZoomControls(true);//设置是否显示缩放控件
        webSet.setSupportMultipleWindows(true);//可否使用多窗口（window.open()）
        webSet.setLoadWithOverviewMode(true); //是否充满屏幕

        webSet.setDisplayZoomControls(true);//是否显示缩放控件
        // JavaScript and DOM storage are switched on together, so the exam page's scripts can run
        // and keep data in local storage.
        webSet.setJavaScriptEnabled(true);
        webSet.setDomStorageEnabled(true);
        webSet.setUseWideViewPort(true);//将图片调整到适应webview的大小
        webSet.setSupportZoom(true);  //支持缩放

        // CookieSyncManager is created before CookieManager is used. Clearing all cookies means
        // each exam load starts without cookies left by earlier WebView sessions.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();//清除cookie

        webRecruits.loadUrl(url);

        CommonWebviewUtil.setProgressClose(webRecruits, 50);
        //新人培训
        webRecruits.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Storing the title here is what lets the touch listener detect the submission
                // page.
                title = view.getTitle();
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                //当WebView加载一个url资源的时候会调用
                super.onLoadResource(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            // Every link is loaded back into this same WebView and true is returned, so no outside
            // browser opens and the page history stays available to the back key.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //不开启新的浏览器,直接将要加载的URL进行操作
                view.loadUrl(url);//在WebView中加载网页
                return true;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView has history, the back key steps back one page instead of closing the
        // exam.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && webRecruits.canGoBack()) {
            webRecruits.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown of the WebView happens after the activity's own onDestroy.
        CommonWebviewUtil.setDestoryWebView(webRecruits);
    }
}
