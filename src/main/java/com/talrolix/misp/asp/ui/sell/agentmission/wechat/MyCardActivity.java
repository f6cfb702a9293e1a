/*
 * Loads the agent's card page into a WebView and lets the user share it. onCreate reads the
 * logged-in user id and password, then the template code, template type and optional log id from
 * the intent, before getInfoIdType builds the page URL, so initView must run after them. When a
 * page finishes loading, onPageFinished saves the "&logId=..." tail of its URL under "lodIdurl",
 * or an empty string if there is none. getShareType falls back on that saved tail when the intent
 * gave no log id. The title-bar button reveals the share panel, and its click handlers either hide
 * it or call shareToWX with or without the friend flag.
 */
package com.talrolix.misp.asp.ui.sell.agentmission.wechat;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.app.ShareUtil;
import com.talrolix.android.util.app.SharedUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.widget.CommonTitleBar;

public class MyCardActivity extends AbsActivity {

	private CommonTitleBar mycardtitle;
	private WebView webcard;
	private String webviewUrl;
	private String templateCode,templateType;
	private String agentId,encryptpwd;
	private RelativeLayout sharecard;
	private ImageView webback;
	private long logId;
	public static final String MYTEMPLATECODE="templateCode";
	public static final String MYTEMPLATETYPE="templateType";
	public static final String MYLOGID="logId";
	private String shareurl;
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_newe_mycard);
		ProgressDialogUtil.showStyle1Progerss(MyCardActivity.this, null);
		// Both credentials are read once here and go into the page URL as query parameters.
		agentId=AuthorizationManager.getUserId(MyCardActivity.this).toString();
		encryptpwd = AuthorizationManager.getPassWord(MyCardActivity.this).toString();
		templateCode=getIntent().getStringExtra(MYTEMPLATECODE);
		templateType=getIntent().getStringExtra(MYTEMPLATETYPE);
		// A value of 0 means no log id was passed, and getInfoIdType and getShareType both test
		// against it.
		logId=getIntent().getLongExtra(MYLOGID, 0);
		webviewUrl=getInfoIdType();
		initView();
	}

	@Override
	public void onServerMessage(Message msg) {
	}
	
	/**
	 * 获取链接
	 * @return
	 */
	private String  getInfoIdType(){
		String urlMycard;
		if(logId!=0){
			urlMycard = HttpClient.configOherUrl(MyCardActivity.this, "/map/servlet/getWeiCardTemplateServlet?agentId="+agentId+"&encryptpwd="+encryptpwd+"&templateCode="+templateCode+"&templateType="+templateType+"&"+MYLOGID+"="+logId,1);
		}else{
			urlMycard = HttpClient.configOherUrl(MyCardActivity.this, "/map/servlet/getWeiCardTemplateServlet?agentId="+agentId+"&encryptpwd="+encryptpwd+"&templateCode="+templateCode+"&templateType="+templateType,1);
		}
	  return urlMycard;
	}
	
	/**
	 * 获取分享链接
	 * @return
	 */
	private String getShareType(){
		// Holds the query tail saved by onPageFinished, for example "&logId=7", which already
		// starts with '&' and so is appended straight after templateType.
		String loId= SharedUtil.getString(getApplicationContext(), "lodIdurl");
		String urlMycard;
		// The log id comes from the intent first, then from the saved tail, and otherwise the
		// share URL has none.
		if(logId!=0){
			urlMycard = HttpClient.configOherUrl(MyCardActivity.this, "/map/servlet/shareWeiCard?agentId="+agentId+"&templateCode="+templateCode+"&templateType="+templateType+"&"+MYLOGID+"="+logId,1);
		}else if(!TextUtils.isEmpty(loId)){
			//使用上次页面加载时保存的logId参数
			 urlMycard = HttpClient.configOherUrl(MyCardActivity.this, "/map/servlet/shareWeiCard?agentId="+agentId+"&templateCode="+templateCode+"&templateType="+templateType+loId,1);
		}else {
			urlMycard = HttpClient.configOherUrl(MyCardActivity.this, "/map/servlet/shareWeiCard?agentId="+agentId+"&templateCode="+templateCode+"&templateType="+templateType,1);
		}
		return urlMycard;
	}
	
	private void initView(){
		sharecard=(RelativeLayout) findViewById(R.id.share_mycard);
		mycardtitle=(CommonTitleBar)findViewById(R.id.home_mycard_titlebar);
		webback=(ImageView) findViewById(R.id.iv_webback);
		mycardtitle.setTitleName("我的微名片");
		mycardtitle.setBackBtnVisible();
		mycardtitle.setRightImage(R.drawable.home_myinformation_cardshare);
		// The share button only shows the panel and the back overlay; clickback and
		// clickcardCancle hide both again.
		mycardtitle.setRightImageClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sharecard.setVisibility(View.VISIBLE);
				webback.setVisibility(View.VISIBLE);
			}
		});
		webcard=(WebView) findViewById(R.id.wv_mycard);
		webcard.getSettings().setJavaScriptEnabled(true);
		webcard.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);   
		webcard.loadUrl(webviewUrl);
		webcard.setWebChromeClient(new WebChromeClient(){
			@Override
			public boolean onJsAlert(WebView view, String url, String message,JsResult result) {
				LogUtil.debug(MyCardActivity.class, "message============"+message);
				ToastUtil.showLongToast(getApplicationContext(), message);
				// Cancelling and returning true marks the JavaScript alert as handled without a
				// dialog, so the page's message only appears as a toast.
				result.cancel();
				return true;
			}
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The dialog closes once progress passes half, and onPageFinished closes it again
				// in case this never fires.
				if(newProgress > 50){
					ProgressDialogUtil.closeDefalutProgerss();  
				}
			}
		});
		webcard.setWebViewClient(new WebViewClient(){

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Shows this toast for every navigation the page starts, then leaves the load to the
			// default handling.
			ToastUtil.showLongToast(getApplicationContext(), "已保存成功");
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			//在页面加载结束时执行，表明加载已经完成了，进度条关闭
			ProgressDialogUtil.closeDefalutProgerss();
			String lodIdurl="";
			// Keeps everything from the first "&logId=" to the end, so
			// ".../servlet?a=1&logId=7&b=2" saves "&logId=7&b=2".
			if(url.contains("&logId=")){
	            //找到字符串对应的下标，进行字符串的截取
				 lodIdurl	=url.substring(url.indexOf("&logId="));
				 SharedUtil.putString(getApplicationContext(), "lodIdurl", lodIdurl);
				LogUtil.debug(MyCardActivity.class, lodIdurl);
			}
			// Writing the empty string for a URL without a log id clears a tail saved from an
			// earlier page, so getShareType won't reuse it.
			SharedUtil.putString(getApplicationContext(), "lodIdurl", lodIdurl);
		}
		
		});
	}
	
	public void clickback(View view){
		sharecard.setVisibility(View.GONE);
		webback.setVisibility(View.GONE);
	}
	public void clickcardCancle(View view){
		sharecard.setVisibility(View.GONE);
		webback.setVisibility(View.GONE);
	}
	
	public void clickWechatcard(View view){
		shareToWX(false);
	}
	public void clickFriendcard(View view){
		shareToWX(true);
	}
	
	
	public void shareToWX(boolean trueOrFalse){
		//分享
		shareurl=getShareType();
		LogUtil.debug(MyCardActivity.class, "拼接后的分享url=="+shareurl);
		// Type "01" gets the first title; any other type gets the second.
		if(templateType.equals("01")){
			 title="我的微名片上篇";
		}else{
			 title="我的微名片下篇";
		}
		// Drops the first character and subtracts one, so "03" gives 3 - 1 = 2, which selects the
		// third entry of describe and img; codes "01" to "05" map to indices 0 to 4.
		int code=  Integer.parseInt(templateCode.substring(1))-1;
		String[] describe = {  
				"画地为牢还是冲破云霄，我有我选择",   
				"一样的“老板”，不一样的人生路",  
				"夕阳无限好，开创事业第二春",  
				"给自己一次机会，给人生一次改变" ,
				"识时务，到合众"  
		};
		// Kept in the same order as describe, so one index picks a matching text and image.
		int[] img = {
				R.drawable.sharehousewife,  
				R.drawable.sharepriowner,  
				R.drawable.shareretirees,  
				R.drawable.shareworkers,
				R.drawable.sharestaff  
		};
		LogUtil.debug(MyCardActivity.class, "=========="+title+"::"+describe[code]+"::"+img[code]);
		// clickFriendcard passes true and clickWechatcard passes false; the flag goes unchanged to
		// ShareUtil.shareToWx.
		ShareUtil.shareToWx(getApplicationContext(),title,describe[code], img[code], shareurl,
				trueOrFalse);
	}
	
	
	
}
