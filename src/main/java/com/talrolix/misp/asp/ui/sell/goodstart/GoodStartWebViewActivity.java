/*
 * Hosts a WebView page for one activity, chosen by the launching intent, and lets the user share
 * that page to WeChat. onCreate reads the intent extras, then builds the views. initView loads a
 * page only when the caller is GoodStartAcitivity and the id is R.id.to_buy. When a page finishes
 * loading, setWebview's client reads the title and share data from the page into fields. The share
 * panel buttons and the bottom button read those fields and branch on activityId. Server replies
 * come back through onServerMessage, which sets the online image and the server share URL.
 */
package com.talrolix.misp.asp.ui.sell.goodstart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.net.listener.OnImageLoadListener;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.app.AppUtil;
import com.talrolix.android.util.app.ShareUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.ui.sell.palminsure.InsureCenterActivity;
import com.talrolix.misp.asp.widget.AlertDialogCollection;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.CommonWebviewUtil;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import java.util.Map;

/**
 * Its fields fill in stages: intent extras in onCreate, views in initView, share data after each
 * page load and server data in onServerMessage, so most are null until their stage has run.
 */
public class GoodStartWebViewActivity extends AbsActivity {
    private CommonTitleBar commTitle;
    private WebView webView;
    /**
     * 无数据图片
     */
    private ImageView noDataPic;
    /**
     * 跳转URL
     */
    private String mWebUrl;
    /**
     * 底部按钮
     */
    private RelativeLayout relBottomBt;
    private Button bottomBt;

    /**
     * TITLE and ACTIVITY_TAG are intent extra keys, not display text; initGetFrom reads the title
     * and the activity id under them.
     */
    private final String TITLE = "TITLE";
    private final String ACTIVITY_TAG = "GOODSTART";
    /**
     * title
     */
    private String tltleName;

    /**
     * These four fields are filled only from the page's share map in onPageFinished and stay null
     * until a page reports share info; shareToWX sends them for the gift and buy cases.
     */
    private String sharePicUrl;
    private String summary;
    private String shareurl;
    private String title;

    /**
     * 分享
     */
    private Map<String, String> shareMap;
    /**
     * Starts as the bundled share drawable, is replaced by the downloaded share picture, and falls
     * back to R.drawable.icon in shareToWX when it is null.
     */
    private Bitmap itemBitmap;//分享图片


    /**
     * 分享邀请
     */
    private RelativeLayout shareInvitation;
    private ImageView cancel;
    /**
     * 网络活动图片
     */
    private ImageView goodStartOnlineImg;
    /**
     * 跳转来源
     */
    private String jumpFrom;

    /**
     * Holds the id that the caller put in the extra and is compared with R.id values; it is -1
     * when the extra is missing, which fails every activityId > 0 check.
     */
    private int activityId;

    /**
     * Separate from shareurl: this one comes from the server reply in onServerMessage and is used
     * only by the online_activity share branch.
     */
    String shareUrl = null;

    /**
     * Closes the progress dialog first and handles only MapResponseVO replies, such as the one to
     * request 6109 from buttonClick. A code of "200" stores shareURL and shows the share icon; any
     * other code shows the server message as a long toast.
     */
    @Override
    public void onServerMessage(Message msg) {
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            if (msg.obj instanceof MapResponseVO) {
                MapResponseVO mapVO = (MapResponseVO) msg.obj;
                String imgRoute = (String) mapVO.get("imgRoute");
                // The image request is made before the code is checked, so it also runs for
                // replies that are not "200"; the listener ignores a null bitmap.
                HttpClient.requestImageByUrl(getApplicationContext(), new OnImageLoadListener() {
                    @Override
                    public void onLoad(Bitmap bitmap) {
                        if (bitmap != null) {
                            goodStartOnlineImg.setImageBitmap(bitmap);
                        }
                    }
                }, HttpClient.configUrl(this, imgRoute));

                String code = mapVO.getCode();
                if ("200".equals(code)) {
                    String s = (String) mapVO.get("openId");
                    shareUrl = (String) mapVO.get("shareURL");
                    // This icon handler only opens the panel and leaves the cancel icon as it is,
                    // unlike the handler set after a page load, which shows both.
                    commTitle.setRightImage(R.drawable.home_myinformation_cardshare);
                    commTitle.setRightImageClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareInvitation.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    ToastUtil.showLongToast(GoodStartWebViewActivity.this, mapVO.getMessage());
                }
            }

        }
    }

    /**
     * oncreate
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initGetFrom must run before initView, because initView reads jumpFrom and activityId to
        // decide whether to load a page.
        super.onCreate(savedInstanceState);
        // 设置activity容器view
        setContentView(R.layout.goodstart_webview_activity);
        initGetFrom();
        initView();
    }



    private void initGetFrom() {
        jumpFrom = getIntent().getStringExtra("JUMP_FROM");
        tltleName = getIntent().getStringExtra(TITLE);
        activityId = getIntent().getIntExtra(ACTIVITY_TAG, -1);

    }


    // 扫码评价
    private void scanEvaluate() {
        String agentId = AuthorizationManager.getUserId(this) + "";
        String agentName = AuthorizationManager.getUserName(this);
        String url = "/mwp/evaluation.do?method=toEvaluationPage&identifyId=" + agentId
                + "&identifyName=" + agentName;
        String weiXinUrl = HttpClient.configOherUrl(this, url, 3);
        AlertDialogCollection.alertQrImg(this, weiXinUrl, 200);
        LogUtil.debug(this, "微信url---------" + weiXinUrl);
    }

    /**
     * The back listener uses noDataPic, which is assigned a few lines later; this works because
     * the listener runs only on a click, after initView has returned.
     */
    private void initView() {

        relBottomBt = (RelativeLayout) findViewById(R.id.rel_bottom_bt);
        bottomBt = (Button) findViewById(R.id.bt_singlebutton);


        itemBitmap = CommonWebviewUtil.getDrawableBitmMap(this, R.drawable.goodstart_share_img);
        // 得到Webview
        webView = (WebView) findViewById(R.id.wv_description);
        // 标题
        commTitle = (CommonTitleBar) findViewById(R.id.common_webview_titlebar);
        commTitle.setBackBtnVisible();
        commTitle.setBackbtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With history and a network connection, the WebView steps back and the no-data
                // image is hidden; without a network it finishes at once, even if there is
                // history.
                if (webView.canGoBack() && AppUtil.hasNetwork(GoodStartWebViewActivity.this)) {
                    webView.setVisibility(View.VISIBLE);
                    noDataPic.setVisibility(View.GONE);
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        // 无数据界面
        noDataPic = (ImageView) findViewById(R.id.nodata_pic);
        cancel = (ImageView) findViewById(R.id.iv_cancel);

        goodStartOnlineImg = (ImageView) findViewById(R.id.goodstart_online_page);
        shareInvitation = (RelativeLayout) findViewById(R.id.share_invitation);


        // Compares by class name. For example, jumpFrom equal to GoodStartAcitivity's name with
        // activityId equal to R.id.to_buy loads the buy page; any other pair leaves the WebView
        // empty.
        if (!TextUtils.isEmpty(jumpFrom) && jumpFrom.equals(GoodStartAcitivity.class.getName())&&activityId == R.id.to_buy) {
            setToBuy(); // 立即购买
        }

    }


    // 网络活动
    private void setOnLineActivity() {
        goodStartOnlineImg.setVisibility(View.VISIBLE);
        ProgressDialogUtil.showStyle1Progerss(this, null);
        MapRequestVO mapReqVO = new MapRequestVO();
        String agentId = AuthorizationManager.getUserId(this).toString();
        mapReqVO.put("userId", agentId);
        HttpClient.requestTextSetUser(this, requestHandler, "6057", mapReqVO);

    }

    // 立即购买
    private void setToBuy() {
        // The relative path carries the user id and token as query parameters, and
        // HttpClient.configOherUrl turns it into the full address before loading.
        webView.setVisibility(View.VISIBLE);
        String url = "/mwp/goodStart.do?method=toGoodStart&agentId="
                + AuthorizationManager.getUserId(this) + "&userSource=2&userToken="
                + AuthorizationManager.getPassWord(this);
        // 项目资源路径
        mWebUrl = HttpClient.configOherUrl(this, url, 3);
        setWebview(this, mWebUrl);
        // Only the part before '?' is logged, so the id and token parameters stay out of the log.
        LogUtil.debug(this, "----------url:" + stripQuery(mWebUrl));
        // 底部按钮
        relBottomBt.setVisibility(View.VISIBLE);
        bottomBt.setText("建议书制作");
    }

    // 赠送礼品
    private void setSendGift() {
        mWebUrl = HttpClient.configOherUrl(this, "/map/newInformationList.do?agentId="
                + AuthorizationManager.getUserId(this) + "&userToken="
                + AuthorizationManager.getPassWord(this)
                + "&shareToken=" + AuthorizationManager.getShareToken(this), 1);
        webView.setVisibility(View.VISIBLE);
        setWebview(this, mWebUrl);
        // 底部按钮
        relBottomBt.setVisibility(View.VISIBLE);
        bottomBt.setText("服务评价");
    }

    /**
     * 去掉URL中的参数部分，避免把登录凭证写入日志
     */
    private static String stripQuery(String url) {
        if (url == null) {
            return null;
        }
        int index = url.indexOf('?');
        return index < 0 ? url : url.substring(0, index);
    }


    /**
     * Webview 的设置
     *
     * @param mContext
     * @param url
     */
    @SuppressLint("JavascriptInterface")
    public void setWebview(final Context mContext, String url) {

        // 正在加载
        ProgressDialogUtil.showStyle1Progerss(mContext, null);
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);// 处理js代码生效
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setSupportMultipleWindows(true);
        webSetting.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSetting.setBuiltInZoomControls(true);// 支持缩放
        webSetting.setDomStorageEnabled(true);
        webSetting.setUseWideViewPort(true);// 设置此属性，可任意比例缩放
        webSetting.setSupportZoom(true);// 设置出现放大缩小按钮

        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);// 缓存
        webView.canGoBack();
        webView.canGoForward();

        webView.loadUrl(url);

        LogUtil.debug(this, "----" + stripQuery(url));

        // 加载完成 获取 title 调取接口 返回数据
        CommonWebviewUtil.setProgressCloseAndTitle(webView, commTitle, tltleName);

        //1. 获取分享信息
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Prefers the title the page reports and falls back to the title from the intent
                // when the page has none.
                ProgressDialogUtil.closeDefalutProgerss();
                String webTieleName = view.getTitle();
                if (!TextUtils.isEmpty(webTieleName)) {
                    commTitle.setTitleName(webTieleName);
                } else {
                    commTitle.setTitleName(tltleName);
                }
                LogUtil.debug(mContext, "getShareInfo------");
                // The callback fires after the page has been asked for its share data; a null map
                // is only logged and leaves the earlier share fields as they were.
                CommonWebviewUtil.getShareInfo(view, new CommonWebviewUtil.ShareInfoMapListener() {

                    @Override
                    public void getMab(Map<String, String> map) {
                        shareMap = map;
                        if (shareMap != null) {
                            sharePicUrl = shareMap.get("sharePicUrl");
                            summary = shareMap.get("summary");
                            shareurl = shareMap.get("shareurl");
                            title = shareMap.get("title");

                            //加载图片
                            if (!TextUtils.isEmpty(sharePicUrl)) {
                                CommonWebviewUtil.getShareBitMap(sharePicUrl, GoodStartWebViewActivity.this, new CommonWebviewUtil.SharePicListener() {
                                    @Override
                                    public void getPic(Bitmap bitmap) {
                                        // Recycles the old bitmap before replacing it, unless the
                                        // helper returned that same object, which would otherwise
                                        // be recycled while still in use.
                                        if (itemBitmap != null && itemBitmap != bitmap) {
                                            itemBitmap.recycle();
                                        }
                                        itemBitmap = bitmap;
                                    }
                                });
                            }
                            // The share icon comes back only when the page gives a share URL;
                            // onPageStarted hides it at each new load, so a page without share
                            // data shows no icon.
                            if (!TextUtils.isEmpty(shareurl)) {
                                commTitle.setRightImage(R.drawable.home_myinformation_cardshare);
                                commTitle.setRightImageClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        LogUtil.debug(mContext, "title------" + title);
                                        LogUtil.debug(mContext, "sharePicUrl------" + sharePicUrl);
                                        LogUtil.debug(mContext, "shareurl------" + shareurl);
                                        LogUtil.debug(mContext, "summary------" + summary);
                                        cancel.setVisibility(View.VISIBLE);
                                        shareInvitation.setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                        } else {
                            LogUtil.debug(mContext, "shareMap为空------");
                        }
                    }
                });
                super.onPageFinished(view, url);
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Hides the share icon from the previous page until onPageFinished decides whether
                // this page can be shared.
                commTitle.setRightImageGone();
                super.onPageStarted(view, url, favicon);
            }

            /**
             * 加载失败时停止加载并关闭进度框
             */
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {

                // Stops the load and closes the dialog so the spinner does not stay open after a
                // failure; the title and share icon are not updated.
                view.stopLoading();
                ProgressDialogUtil.closeDefalutProgerss();
            }
        });

    }


    /**
     * 关闭邀请函分享
     *
     * @param view
     */
    public void clickcancel(View view) {
        // Hides both the cancel icon and the share panel; InvitationCancle below does the same.
        cancel.setVisibility(View.GONE);
        shareInvitation.setVisibility(View.GONE);
    }

    /**
     * 关闭分享
     */
    public void InvitationCancle(View view) {
        cancel.setVisibility(View.GONE);
        shareInvitation.setVisibility(View.GONE);
    }

    /**
     * 分享到朋友
     *
     * @param view
     */
    public void clickWechatInvitation(View view) {
        LogUtil.debug(this, "分享到微信");
        // 分享到微信
        shareToWX(false);
    }

    /**
     * 分享到朋友圈
     *
     * @param view
     */
    public void clickFriendInvitation(View view) {
        LogUtil.debug(this, "分享到朋友圈");
        // 分享到微信朋友圈
        shareToWX(true);
    }

    /**
     * 分享
     *
     * @param trueOrFalse
     */
    private void shareToWX(boolean trueOrFalse) {
        // 分享
        if (!TextUtils.isEmpty(jumpFrom) && jumpFrom.equals(GoodStartAcitivity.class.getName()) && activityId > 0) {
            if (activityId == R.id.online_activity) {
                String title = "源于爱，传递爱";
                String content = "我要给爱的人送一份爱的礼物，快来为我助力，一起参加活动共赢壕礼！";
                ShareUtil.shareToWx(getApplicationContext(), title, content, itemBitmap, shareUrl, trueOrFalse);
            } else if (activityId == R.id.gift_send || activityId == R.id.to_buy) {//赠送礼品,立即购买
                // 图片加载失败
                if (itemBitmap != null) {
                    ShareUtil.shareToWx(getApplicationContext(), title, summary, itemBitmap, shareurl, trueOrFalse);
                } else {
                    // The fallback icon is stored in itemBitmap, so later shares reuse it unless a
                    // page load replaces it with a downloaded picture.
                    itemBitmap = CommonWebviewUtil.getDrawableBitmMap(GoodStartWebViewActivity.this, R.drawable.icon);
                    ShareUtil.shareToWx(getApplicationContext(), title, summary, itemBitmap, shareurl, trueOrFalse);
                }

            }
        }
        // The panel closes whether or not a share was sent, for example when the guard fails
        // because activityId is -1.
        cancel.setVisibility(View.GONE);
        shareInvitation.setVisibility(View.GONE);
    }

    /**
     * 底部按钮点击事件
     */
    public void buttonClick(View view) {
        // Uses the same guard as shareToWX. gift_send posts request 6109, whose reply comes back
        // in onServerMessage; to_buy opens InsureCenterActivity; online_activity does nothing.
        if (!TextUtils.isEmpty(jumpFrom) && jumpFrom.equals(GoodStartAcitivity.class.getName()) && activityId > 0) {
            if (activityId == R.id.online_activity) {
                // 活动领奖暂无处理
            } else if (activityId == R.id.gift_send) {//赠送礼品
                ProgressDialogUtil.showStyle1Progerss(this, null);
                MapRequestVO requestVO = new MapRequestVO();
                HttpClient.requestTextSetUser(this, requestHandler, "6109", requestVO);
            } else if (activityId == R.id.to_buy) {  // 立即购买
                Intent intent = new Intent(this, InsureCenterActivity.class);
                startActivity(intent);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is torn down through the shared helper, and the dialog is closed so it does
        // not outlive the activity.
        CommonWebviewUtil.setDestoryWebView(webView);
        ProgressDialogUtil.closeDefalutProgerss();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes back in page history and closes an open share panel; returning true
        // uses up the event. Unlike the title bar back button, this path does not check for a
        // network connection.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            if (shareInvitation.getVisibility() == View.VISIBLE) {
                shareInvitation.setVisibility(View.GONE);
            }
            return true;
        }
        // With no history left, default handling takes over and normally closes the activity.
        return super.onKeyDown(keyCode, event);
    }
}
