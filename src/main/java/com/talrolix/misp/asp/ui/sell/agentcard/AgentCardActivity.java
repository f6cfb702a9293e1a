/*
 * Shows the agent's business card page in a WebView, reads the page's share data back through a
 * JavaScript bridge, and shares it to WeChat. initView must run before initData, because initData
 * configures and loads the WebView that initView finds. After each page load, injected script
 * passes every hidden field to InJavaScriptLocalObj.showSource, which fills htmlMap and downloads
 * shareBitmap; the share buttons later read both. visibleOrGone swaps the share panel with the
 * edit button. Audio focus is requested while the screen is stopped and given up in onDestroy.
 */
package com.talrolix.misp.asp.ui.sell.agentcard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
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
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.app.ShareUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.CommonWebviewUtil;

import java.util.HashMap;
import java.util.Map;

public class AgentCardActivity extends AbsActivity {

	private String weburl;
	private WebView webView;
	private CommonTitleBar titleBar;
	private ImageView cancel;
	private Button agentbt;

	private Bitmap shareBitmap=null;
	private Map<String, String> htmlMap = new HashMap<String, String>();
	private String jumpFlag;
	private RelativeLayout sharelayout;
	private RelativeLayout rel_button;
	boolean isPause;
	private AudioManager mAudioManager;
	// 首次加载完成后重新加载一次
	boolean isFirst = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agent_card_activity);
		// The extra is read under the key "iumpflag", so a caller must use that exact key for the
		// "information" value that makes initView hide the bottom buttons.
		jumpFlag=getIntent().getStringExtra("iumpflag");
		initView();
		initData();
		
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
	}

	private void initData() {
		ProgressDialogUtil.showStyle1Progerss(this, null);
		String userId = AuthorizationManager.getUserId(this).toString();
		String token = AuthorizationManager.getShareToken(this).toString();
		String appendurl = "/map/agentCard.share?&agentId=" + userId + "&shareToken=" + token;
		weburl = HttpClient.configOherUrl(this, appendurl, 1);
		LogUtil.debug(this, weburl);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.canGoBack();
		webView.canGoForward();
		webView.loadUrl(weburl);
		CommonWebviewUtil.setProgressCloseAndTitle(webView, titleBar, "我的名片");
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The loading dialog opened at the start of initData closes once progress passes
				// 30, before the page has fully loaded.
				if (newProgress > 30) {
					ProgressDialogUtil.closeDefalutProgerss();
				}
			}

			@Override
			public void onShowCustomView(View view, CustomViewCallback callback) {
			};
		});

		webView.setWebViewClient(new WebViewClient() {
			
			@Override
			public void onPageFinished(WebView view, String url) {
	
					// The first finished load happens before local_obj is registered, so the
					// script calls below cannot reach it then. Reloading once, with the interface
					// added right after, gives a second load where they can. isFirst is never set
					// back to true, so later reloads, such as the one in onRestart, do not trigger
					// another reload.
					if (isFirst) {
					    webView.reload();
				        isFirst = false;
					} 
	
		
				view.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
				// Each call sends "key----value" for one hidden input. A missing input makes the
				// script fail before showSource runs, and an absent value attribute arrives as the
				// text "null".
				view.loadUrl("javascript:window.local_obj.showSource('title'+'----'+document.querySelector('input[name=\"title\"]').getAttribute('value'));");
				view.loadUrl("javascript:window.local_obj.showSource('sharePicUrl'+'----'+document.querySelector('input[name=\"sharePicUrl\"]').getAttribute('value'));");
				view.loadUrl("javascript:window.local_obj.showSource('shareurl'+'----'+document.querySelector('input[name=\"shareurl\"]').getAttribute('value'));");
				view.loadUrl("javascript:window.local_obj.showSource('summary'+'----'+document.querySelector('input[name=\"summary\"]').getAttribute('value'));");
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
			  // tel: links go to the system for dialling; every other URL stays in this WebView,
			  // and returning true stops the WebView's own handling.
			  if(url.startsWith("tel:")){
				  Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)); 
				  startActivity(intent); 
			  }else{
				  view.loadUrl(url);
			  }
				return true;
				};
		});
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CommonWebviewUtil.setDestoryWebView(webView);
		mAudioManager.abandonAudioFocus(audioFocusChangeListener);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Marks the screen as in the background and asks for transient audio focus. While isPause
		// holds, the listener below asks again whenever focus is lost outright.
		isPause = true;
		requestAudioFocus();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		webView.reload();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		isPause = false;
	}
	
	private void requestAudioFocus(){
		mAudioManager.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
	}
	
	private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener = 
            new AudioManager.OnAudioFocusChangeListener()
        {
            
            public void onAudioFocusChange(int focusChange)
            {
                if(isPause)
                {
                	if(focusChange == AudioManager.AUDIOFOCUS_LOSS){
                		requestAudioFocus();
                	}
                }
            }
        };
	
	private void initView(){
		rel_button=(RelativeLayout) findViewById(R.id.measurement_bottm_re);
		if("information".equals(jumpFlag)){
			rel_button.setVisibility(View.GONE);
		}
		titleBar = (CommonTitleBar) findViewById(R.id.agent_card_titlebar);
		sharelayout = (RelativeLayout) findViewById(R.id.share_layout);
		cancel = (ImageView) findViewById(R.id.cancel);

		titleBar.setTitleName("我的名片");
		titleBar.setBackBtnVisible();
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				visibleOrGone(View.GONE,View.VISIBLE);
			}
		});
		webView = (WebView) findViewById(R.id.agent_card_webview);
		agentbt = (Button) findViewById(R.id.agent_put);
	}

	// 处理点击右上角分享时候的显示
	private Handler mHandler = new Handler() {
		// Runs on the main thread because the handler is created with the activity. showSource
		// runs on the WebView's JavaScript thread and posts here, so the title bar is changed only
		// on the main thread. Every message sets the share icon again, whatever it contains.
		public void handleMessage(android.os.Message msg) {
			titleBar.setRightImage(R.drawable.home_myinformation_cardshare);
			titleBar.setRightImageClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					visibleOrGone(View.VISIBLE, View.GONE);
				}
			});

		};
	};

	/**
	 * 是分享按钮否显示
	 * 
	 * @param visibility
	 */
	public void visibleOrGone(int visibility, int goneOrShow) {
		// The first argument drives the close icon and the share panel, the second drives the edit
		// button: (VISIBLE, GONE) opens sharing and (GONE, VISIBLE) closes it.
		cancel.setVisibility(visibility);
		sharelayout.setVisibility(visibility);
		agentbt.setVisibility(goneOrShow);

	}

	public void clickput(View view) {
		Intent intent= new Intent(this,EditCardActivity.class);
		startActivity(intent);
		
	}

	public void clickWechat(View view) {
		shareToWX(false);
	}

	public void clickFriends(View view) {
		shareToWX(true);
	}

	public void clickCancle(View view) {
		visibleOrGone(View.GONE,View.VISIBLE);
	}

	
	

	/**
	 * Sends whatever has arrived so far: a field whose callback has not run is null, and
	 * shareBitmap stays null until the image loads. clickFriends passes true and clickWechat
	 * passes false, and the flag goes to ShareUtil unchanged.
	 */
	public void shareToWX(boolean trueOrFalse) {
		LogUtil.debug(getClass()," title "+htmlMap.get("title")+ "  summary "+htmlMap.get("summary")+" shareUrl "+htmlMap.get("shareurl"));
		ShareUtil.shareToWx(
				getApplicationContext(),
				htmlMap.get("title"),
				htmlMap.get("summary"),
				shareBitmap, 
				htmlMap.get("shareurl"),
				trueOrFalse);

	}

	@Override
	public void onServerMessage(Message msg) {

	}

	
	
	public class InJavaScriptLocalObj {
		
		@JavascriptInterface
		public void showSource(String html) {
			mHandler.sendEmptyMessage(0);
			LogUtil.debug(AgentCardActivity.this, "js回调取得数据：    " + html);
			if(!TextUtils.isEmpty(html)){
				// With "title----My Card" the key is "title" and the value is "My Card". An empty
				// value leaves only the key, because split drops trailing empty strings, so length
				// 1 stores nothing. If the value itself contains separators, only its last piece
				// is kept.
				String[] froStr=html.trim().split("----");
				
				
				LogUtil.debug(AgentCardActivity.this, "切割字符串长度 -------------"+froStr.length);
				if(froStr.length>1){
					LogUtil.debug(AgentCardActivity.this, "截取前面部分-----------"+froStr[0]);
					LogUtil.debug(AgentCardActivity.this, "截取后面部分-----------"+froStr[1]);
					int lenth = froStr.length-1;
					htmlMap.put(froStr[0], froStr[lenth]);
				}
			}
			
			// Runs on every callback and uses whatever sharePicUrl holds at that moment; title is
			// sent first, so on the first load that lookup is still null.
			HttpClient.requestImageByUrl(AgentCardActivity.this, new OnImageLoadListener() {
				@Override
				public void onLoad(Bitmap bitmap) {
					if (bitmap != null) {
						shareBitmap = bitmap;
					} 
				}
			}, htmlMap.get("sharePicUrl"));

		}
	}

}
