/*
 * Shows the current agent's greeting-card web page in a WebView and lets the user share the chosen
 * card to WeChat. Each time a page finishes loading, injected JavaScript sends "key----value"
 * strings to InJavaScriptLocalObj.showSource, which fills htmlMap with the share title, link,
 * picture and summary. Once a share link is known, mHandler puts a share icon on the host
 * activity's title bar. Tapping the icon opens the share panel, and choosing contacts or moments
 * calls shareToWX. flag records whether a share link has been obtained, so the icon can be
 * restored when the fragment is shown again. Instances are made by newInstance, which supplies the
 * customer's phone, ID and name.
 */
package com.talrolix.misp.asp.ui.sell.birthday;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.net.listener.OnImageLoadListener;
import com.talrolix.android.util.app.ShareUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.ui.sell.agentcard.AgentCardActivity;
import com.talrolix.misp.asp.ui.sell.insure.AbsFragment;
import com.talrolix.misp.asp.ui.sell.integralsystem.IntegralGetUtils;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import java.util.HashMap;
import java.util.Map;

/**
 * 分享贺卡页面 包含网页
 * 
 */
public class GreetingCardFragment extends AbsFragment implements View.OnClickListener {

    private WebView infoWebView;
    private CommonTitleBar infoTitle;
    private ImageView wechat;
    private ImageView frirends;
    private RelativeLayout shareRel;
    private ImageView cancel;
    private Button bt_cancel;
    private String webViewUrl;// 前请求地址
    private int mapPicUrlNum = 0;
    private Bitmap itemBitmap;// 分享图片的bitmap对象
    private InJavaScriptLocalObj ijslo;// js回调对象
    /**
     * 0 until the first page finishes, then 1 for good. So only the first finished page is
     * reloaded, exactly once.
     */
    private int repeatLoad = 0;
    /**
     * Filled by showSource with the keys type, sharePicUrl, title, shareurl, message and summny.
     * It is cleared on every page finish, so its values always belong to the page shown last.
     */
    private Map<String, String> htmlMap = new HashMap<String, String>();
    private String phone;
    private String customerId;
    private String customerName;
    /**
     * Set to true by showSource once shareurl is known, and set back to false at every page
     * finish.
     */
    private boolean flag; //是否已取得分享地址

    @Override
    public void onServerMessage(Message msg) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // These arguments exist only when the fragment was built by newInstance; otherwise
        // getArguments returns null and these calls fail.
        phone = this.getArguments().getString("phone");
        customerId = this.getArguments().getString("customerId");
        customerName = this.getArguments().getString("customerName");
        View view = inflater.inflate(R.layout.fragment_greeting_card, null);
        // The dialog opened here is closed later, by onPageFinished or by the first showSource
        // callback.
        ProgressDialogUtil.showStyle1Progerss(getActivity(), null);
        // The URL must be built before initView, because initView loads it at once.
        webViewUrl = getInfoIdType();
        if (ijslo == null) {
            ijslo = new InJavaScriptLocalObj();
        }
        initView(view);
        return view;
    }
    public void onHiddenChanged(boolean hidden) {
        LogUtil.debug(getClass(), "  hidden " + hidden + "  flag " + flag);
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, the share icon comes back only if this page already
        // gave a share link; otherwise the title bar's right text stays hidden.
        if (!hidden) {
            if (this.flag) {
                initTltlData();
            } else {
                infoTitle.setRightTextGone();
            }
        }
    }

    private void initTltlData() {
        // The right text is swapped for the share image. Its click reports a share through
        // IntegralGetUtils, sends the share request and opens the panel. shareToWX sends the
        // request again, so one finished share sends it twice.
        infoTitle.setRightTextGone();
        infoTitle.setRightImage(R.drawable.home_myinformation_cardshare);
        infoTitle.setRightImageClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntegralGetUtils.getInstance(getActivity()).agentGetIntegral("4"); //分享
                sendRequest();
                shareRel.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.VISIBLE);
                LogUtil.debug(getActivity(), "listPicUrl------" + htmlMap.get("listPicUrl"));
                LogUtil.debug(getActivity(), "title------" + htmlMap.get("title"));
                LogUtil.debug(getActivity(), "shareurl------" + htmlMap.get("shareurl"));
                LogUtil.debug(getActivity(), "message------" + htmlMap.get("message"));
                LogUtil.debug(getActivity(), "summny------" + htmlMap.get("summny"));
            }
        });
    }

    public class InJavaScriptLocalObj {
        @JavascriptInterface
        public void showSource(String html) {
            ProgressDialogUtil.closeDefalutProgerss();
            LogUtil.debug(getActivity(), "js回调取得数据：    " + html);
            if (!TextUtils.isEmpty(html)) {
                // Splits the message on its separator. For example, "title----Hello" gives
                // ["title","Hello"] and stores title=Hello. For "a----b----c" the last piece wins
                // and a=c is stored. A message with no separator gives length 1 and is ignored.
                String[] froStr = html.trim().split("----");
                LogUtil.debug(getActivity(), "切割字符串长度 -------------" + froStr.length);
                if (froStr.length > 1) {
                    LogUtil.debug(getActivity(), "截取前面部分-----------" + froStr[0]);
                    LogUtil.debug(getActivity(), "截取后面部分-----------" + froStr[1]);
                    if (!TextUtils.isEmpty(froStr[0]) && "summny".equals(froStr[0]) && !TextUtils.isEmpty(froStr[1])) {
                        // For summny the value is the header div's innerHTML, and the text between
                        // the first <p> and the first </p> is kept. For example, "<p>Hi</p>":
                        // froInt=0, afterInt=5, substring(3,5) gives "Hi".
                        int froInt = froStr[1].indexOf("<p>");
                        int afterInt = froStr[1].indexOf("</p>");
                        String summny = froStr[1].substring(froInt + 3, afterInt);
                        LogUtil.debug(getActivity(), "summny------------------" + summny);
                        htmlMap.put("summny", summny);
                    } else if (!"summny".equals(froStr[0])) {
                        int lenth = froStr.length - 1;
                        htmlMap.put(froStr[0], froStr[lenth]);
                    }
                }
                LogUtil.debug(getClass(), "  htmlMap " + htmlMap.size() + "  shareurl " + htmlMap.get("shareurl"));
                // Once shareurl is stored, every later callback posts message 0 again, so
                // initTltlData runs again on the main thread.
                if (!TextUtils.isEmpty(htmlMap.get("shareurl"))) {
                    LogUtil.debug(getClass(), "  mHandler ");
                    mHandler.sendEmptyMessage(0);
                    flag = true;
                }
                LogUtil.debug(getClass(), "sharePicUrl :" + htmlMap.get("sharePicUrl"));
                // This runs on every callback after sharePicUrl is stored. Later callbacks start
                // the download again, and whichever load finishes last sets itemBitmap.
                if (!TextUtils.isEmpty(htmlMap.get("sharePicUrl"))) {
                    LogUtil.debug(getClass(), "============AAAAAAAAAAAAAA=============== " + htmlMap.get("sharePicUrl"));
                    HttpClient.requestImageByUrlConnection(getActivity(), new OnImageLoadListener() {

                        @Override
                        public void onLoad(Bitmap bitmap) {
                            LogUtil.debug(getClass(), "   onload is finish bitmap is " + bitmap);
                            if (bitmap != null) {
                                LogUtil.debug(getActivity(), "加载 bitmap is " + bitmap.getByteCount());
                            }
                            // A failed load leaves itemBitmap null, and shareToWX then falls back
                            // to the built-in card drawable.
                            itemBitmap = bitmap;
                        }
                    }, htmlMap.get("sharePicUrl"));
                }
            }
        }

        public void directAgentCard() { /* 直接指定到代理人卡 */
            Intent intent = new Intent(getActivity(), AgentCardActivity.class);
            intent.putExtra("iumpflag", "information");
            startActivity(intent);
        }
    }

    /**
     * Created when the fragment is constructed, so its messages are handled on that thread's
     * Looper; that lets initTltlData change views after a background showSource call.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                LogUtil.debug(getClass(), "  mHandler handleMessage");
                initTltlData();
            }
        };
    };

    public String getInfoIdType() {
        // The agent ID, password token and share token from AuthorizationManager are joined into
        // the query string of the card-list page.
        String agentId = AuthorizationManager.getUserId(getActivity()).toString();
        String userToken = AuthorizationManager.getPassWord(getActivity()).toString();
        String shareToken = AuthorizationManager.getShareToken(getActivity());
        String url = HttpClient.configOherUrl(getActivity(), "/map/newCardList.do?agentId=" + agentId + "&userToken=" + userToken + "&flag=1&shareToken=" + shareToken, 1);
        return url;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @SuppressWarnings("deprecation")
    private void initView(View v) {
        // The title bar belongs to the host activity's layout, not this fragment's view, so the
        // host must contain send_blessing_title.
        infoTitle = (CommonTitleBar) getActivity().findViewById(R.id.send_blessing_title);
        infoTitle.setRightTextGone();
        infoTitle.setBackbtnOnClickListener(new View.OnClickListener() {// 返回按钮点击事件
                    @Override
                    public void onClick(View v) {
                        // Back first steps through the WebView's history and closes the activity
                        // only when there is nothing left to go back to.
                        if (infoWebView.canGoBack()) {
                            infoWebView.goBack();
                        } else {
                            getActivity().finish();
                        }
                    }
                });
        cancel = (ImageView) v.findViewById(R.id.cancel);
        bt_cancel = (Button) v.findViewById(R.id.bt_cancel);
        wechat = (ImageView) v.findViewById(R.id.wechat);
        frirends = (ImageView) v.findViewById(R.id.frirends);
        wechat.setOnClickListener(this);
        frirends.setOnClickListener(this);
        bt_cancel.setOnClickListener(this);
        cancel.setOnClickListener(this);
        infoWebView = (WebView) v.findViewById(R.id.web_greeting_card);
        shareRel = (RelativeLayout) v.findViewById(R.id.share_layout);
        // 初始化CookieSyncManager
        CookieSyncManager.createInstance(getActivity());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        WebSettings webSetting = infoWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setSupportMultipleWindows(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setUseWideViewPort(true);
        // 设置支持缩放
        webSetting.setSupportZoom(true);
        // 是否可以后退
        infoWebView.canGoBack();
        // 是否可以前进
        infoWebView.canGoForward();
        infoWebView.loadUrl(webViewUrl);
        // The share icon set up here is hidden again by onPageFinished and comes back only after
        // showSource finds a shareurl.
        initTltlData();
        WebChromeClient webChrome = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        };
        infoWebView.setWebChromeClient(webChrome);
        infoWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links are passed to the system with ACTION_VIEW so a dialer can handle
                // them. Every other link is loaded in this same WebView. Returning true tells
                // WebView the link has already been handled.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtil.debug(getActivity(), "get start url地址----------：" + infoWebView.getUrl());
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                
                // Every finished page resets the per-page share state: the dialog is closed, the
                // icon hidden, htmlMap cleared and flag cleared. This keeps an earlier page's link
                // from being shared for a new page.
                ProgressDialogUtil.closeDefalutProgerss();
                mapPicUrlNum = 0;
                LogUtil.debug(getActivity(), "title-------------" + infoWebView.getTitle());
                LogUtil.debug(getActivity(), "finisied url地址----------：" + url);
                infoTitle.setRightImageGone();// 隐藏分享按钮
                if (htmlMap != null && htmlMap.size() > 0) {
                    htmlMap.clear();
                }
                flag = false;
                // A JavaScript interface added with addJavascriptInterface only appears in the
                // page after the next load. The single reload here lets the second load see
                // local_obj.
                if (repeatLoad == 0) {
                    infoWebView.loadUrl(url);// 重复加载一次
                    repeatLoad = 1;
                }
                infoWebView.addJavascriptInterface(ijslo, "local_obj");// 放在finish加载
                // Each script sends "key----" plus the value attribute of the named hidden input.
                // A missing attribute is sent as the text "null". A missing input makes
                // querySelector return null, the script throws, and that key never arrives.
                view.loadUrl("javascript:window.local_obj.showSource('type'+'----'+document.querySelector('input[name=\"type\"]').getAttribute('value'));");
                view.loadUrl("javascript:window.local_obj.showSource('sharePicUrl'+'----'+document.querySelector('input[name=\"sharePicUrl\"]').getAttribute('value'));");
                view.loadUrl("javascript:window.local_obj.showSource('title'+'----'+document.querySelector('input[name=\"title\"]').getAttribute('value'));");
                view.loadUrl("javascript:window.local_obj.showSource('shareurl'+'----'+document.querySelector('input[name=\"shareurl\"]').getAttribute('value'));");
                view.loadUrl("javascript:window.local_obj.showSource('message'+'----'+document.querySelector('input[name=\"message\"]').getAttribute('value'));");
                // The summary is sent as the raw innerHTML of the div with class header_con;
                // showSource then keeps only the first paragraph's text.
                view.loadUrl("javascript:window.local_obj.showSource('summny'+'----'+document.querySelector('div[class=\"header_con\"]').innerHTML);");
                 LogUtil.debug(getActivity(), "shareurl------" + htmlMap.get("shareurl"));
            }
        });
    }

    /**
     * @param trueOrFalse (分享到朋友圈) false:分享到联系人 true:分享到朋友圈
     */
    public void shareToWX(boolean trueOrFalse) {
        LogUtil.debug(getActivity(), "分享图片url---------" + htmlMap.get("sharePicUrl"));
        String url = htmlMap.get("shareurl");
        // A literal "modifyId=null" in the link is emptied. For example, "...&modifyId=null&x=1"
        // becomes "...&modifyId=&x=1".
        if (!TextUtils.isEmpty(url) && url.contains("modifyId=null")) {
            url = url.replace("modifyId=null", "modifyId=");
        }
        // If no share picture has loaded yet, the built-in weixin_share_card drawable is used as
        // the thumbnail.
        if (itemBitmap == null) {
            ShareUtil.shareToWx(getActivity().getApplicationContext(), htmlMap.get("title"), htmlMap.get("summny"), R.drawable.weixin_share_card, url, trueOrFalse);
        } else {
            LogUtil.debug(getActivity(), "图片大小-----" + itemBitmap.getByteCount() + "--" + itemBitmap.getWidth() + "h--" + itemBitmap.getHeight());
            ShareUtil.shareToWx(getActivity().getApplicationContext(), htmlMap.get("title"), htmlMap.get("summny"), itemBitmap, url, trueOrFalse);
        }
        sendRequest();
        shareRel.setVisibility(View.GONE);
        cancel.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Both the close icon and the cancel button only hide the share panel and the close icon.
        switch (v.getId()) {
        case R.id.cancel:
        case R.id.bt_cancel:
            shareRel.setVisibility(View.GONE);
            cancel.setVisibility(View.GONE);
            break;
        case R.id.wechat: /* 分享到联系人 */
            shareToWX(false);
            break;
        case R.id.frirends: /* 分享到朋友圈 */
            shareToWX(true);
            break;
        default:
            break;
        }
    }

    /**
     * Packs the three customer strings into the arguments bundle that onCreateView reads by the
     * same keys.
     */
    public static Fragment newInstance(String phone, String customerId, String customerName) {
        GreetingCardFragment newFragmen = new GreetingCardFragment();
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putString("customerId", customerId);
        bundle.putString("customerName", customerName);
        newFragmen.setArguments(bundle);
        return newFragmen;
    }
    
    // 发送分享请求
    private void sendRequest() {
        // Sends the customer's ID, name and phone to the server as a share record. onServerMessage
        // in this fragment is empty, so no reply is acted on.
        MapRequestVO requestVO = new MapRequestVO();
        requestVO.put("customerId", customerId);
        requestVO.put("customerName", customerName);
        requestVO.put("cell", phone);
        requestVO.put("messageType", "10000");
        HttpClient.requestTextSetUser(getActivity(), requestHandler, "7032", requestVO);
    }
}
