/*
 * Shows one knowledge-base document and, when opened from the recruits home screen, times how long
 * it is studied. onCreate reads the intent extras and requests the document detail. The
 * DocsDetailResponseVO reply fills the title and info text, loads a server page into the WebView,
 * sets the favourite icon and adds clickable attachment links. Every server reply comes back
 * through onServerMessage, which branches on the response type: detail, favourite toggle, or
 * stored study time. In recruits mode onResume starts the session counter and asks for the stored
 * total, and onPause stops both timers and uploads the seconds counted. The fields studyTime,
 * remoteStudyTime and isCollected carry state between these callbacks.
 */
package com.talrolix.misp.asp.ui.manage.study;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Chronometer;
import android.widget.Chronometer.OnChronometerTickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.util.common.LogUtil;
import com.talrolix.android.util.common.ProgressDialogUtil;
import com.talrolix.android.util.common.ToastUtil;
import com.talrolix.android.net.NetClient;
import com.talrolix.android.net.user.UserInfoUtil;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.knowledge.AttachVO;
import com.talrolix.misp.asp.pub.vo.knowledge.DocVO;
import com.talrolix.misp.asp.pub.vo.knowledge.DocsDetailRequestVO;
import com.talrolix.misp.asp.pub.vo.knowledge.DocsDetailResponseVO;
import com.talrolix.misp.asp.pub.vo.student.StudentStudyRequestVO;
import com.talrolix.misp.asp.pub.vo.student.StudentStudyResponseVO;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.TouchWebView;
import com.talrolix.misp.pub.web.request.MapVO;
import com.talrolix.misp.pub.web.response.MapResponseVO;

import java.lang.reflect.Method;

/**
 * 知识库详情界面
 */
public class KnowledgeDetailActivity extends AbsActivity {
	/**
	 * The detail page view; initViews assigns it by casting to TouchWebView, and the lifecycle
	 * methods and the detail reply all use it after that.
	 */
	WebView webView;
	private DocVO doc;
	private String docType;//文档类型
	private String itemName;
	private WebSettings webSettings;
	/**
	 * Taken from the "docId" extra, or 0 when the extra is absent. It is used for the detail
	 * request, the newsId of the page URL and the docsId of the favourite query.
	 */
	long docId;
	private TextView titleView;
	private TextView infoView;
	private LinearLayout attachLayout;
	private TextView attachTitleView;
	private CommonTitleBar titleBar;
	
	Chronometer studyTimer;//显示累计学习时长
	Chronometer elapsedTimer;//记录本次学习的秒数
	private int startCount = 0;
	/**
	 * Grows by one on each elapsedTimer tick. It is sent to the server in onPause when above 0,
	 * and set back to 0 when a successful MapResponseVO arrives in recruits mode.
	 */
	int studyTime = 0;//培训界面 学习时间
	/**
	 * Set from doc.isCollect() when the detail arrives and flipped after each successful favourite
	 * reply. It decides whether the next click sends cancel or insert.
	 */
	boolean isCollected =false;//是否收藏了, false没收藏，true为收藏了
	private RelativeLayout timerLayout;//计时器布局
	/**
	 * Replaced by the "jump_from" extra only when that extra is non-empty. The value
	 * "RecruitsHomeActivity" turns on timing and hides the favourite button.
	 */
	private String jumpFrom = "KnowledgeDetailActivity" ;
	/**
	 * Filled from the StudentStudyResponseVO reply and added to studyTime on each studyTimer tick.
	 */
	int remoteStudyTime = 0;//后台存储的学习时长
	
	
	
	/**秒数转换成 时：分：秒**/
	private String formatTime(int seconds){
		String hStr = (seconds/3600) > 9 ? (seconds/3600) + "" : "0"+(seconds/3600);
		String mStr =((seconds%3600)/60) > 9 ? ((seconds%3600)/60) + "" : "0"+((seconds%3600)/60);
		String sStr =((seconds%3600)%60) > 9 ? ((seconds%3600)%60) + "" :  "0"+((seconds%3600)%60); ;
		String timeStr = hStr+":"+mStr+":"+sStr;
		
		return timeStr;
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void initViews(){
		timerLayout = (RelativeLayout) findViewById(R.id.gr_timer_layout);
		studyTimer = (Chronometer) findViewById(R.id.timechronometer);
		// The format has no %s, so the chronometer shows this literal text. The visible
		// accumulated time comes instead from the tick listener that onServerMessage sets, which
		// calls setText.
		studyTimer.setFormat("00:00:00");
		elapsedTimer = (Chronometer) findViewById(R.id.elapsedtimechronometer);
		elapsedTimer.setFormat("00:00:00");
		elapsedTimer.setOnChronometerTickListener(new OnChronometerTickListener() {
			
			@Override
			public void onChronometerTick(Chronometer chronometer) {
				// The chronometer ticks about once a second, so this counts the seconds
				// elapsedTimer runs between its start in onResume and its stop in onPause.
				studyTime++;//记录计时器秒数
			}
		});
		
		titleView = (TextView) findViewById(R.id.tv_title);
		infoView = (TextView) findViewById(R.id.tv_info);
		attachTitleView = (TextView) findViewById(R.id.attach_title);
		webView = (TouchWebView) findViewById(R.id.wv_detail);
		// 如果页面中链接，如果希望点击链接继续在当前browser中响应，而不是新开Android的系统browser中响应该链接，必须覆盖webview的WebViewClient对象。
		webView.setWebViewClient(new WebViewClient(){
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link followed inside the page shows the progress dialog again;
				// onPageFinished dismisses it.
				ProgressDialogUtil.show(KnowledgeDetailActivity.this, null);
				
				ToastUtil.showShort(defaultContext, "页面加载中 ");
				view.loadUrl(url);
				// Returning true after loadUrl keeps navigation inside this WebView instead of
				// handing the URL to another app.
				return true;
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				// The dismiss is skipped once the activity is finishing, because the page can
				// finish loading after the user has left.
				if ( !KnowledgeDetailActivity.this.isFinishing()) {
					ProgressDialogUtil.dismiss();
				}
				
			}
		});
		webView.setWebChromeClient(new WebChromeClient(){
			
			
			
			@Override
			public void onReceivedTitle(WebView view, String title) {
				LogUtil.debug(" onReceivedTitle "+ title);
				super.onReceivedTitle(view, title);
			}
			
			
		});
		 LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) webView.getLayoutParams();
		 // Fixes the WebView at 70% of the display height; for example, a 1280-pixel display gives
		 // 896.
		 lp.height = (int) (getWindowManager().getDefaultDisplay().getHeight()*0.7);
		 
		 webView.setLayoutParams(lp);
		// 设置WebSettings的属性值
		webSettings = webView.getSettings();
		// 支持JavaScript脚本 设置webview可以支持javascript的window.open()方法
		
		
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setBuiltInZoomControls(true);//支持内置控制器
		webSettings.setLoadWithOverviewMode(true);//设置支持超大尺寸的 html网页，通常设置和setUseWideViewPort搭配
		webSettings.setUseWideViewPort(true);//使用可视窗口长宽
		webSettings.setDisplayZoomControls(true);// 设置是否显示缩放控制器
		webSettings.setJavaScriptEnabled(true);// 设置webview可以支持JavaScript脚本
		webSettings.setSupportZoom(true);//设置支持缩放
		
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);// 使用默认缓存模式
		webSettings. setPluginState(PluginState.ON);  
		webSettings.setPluginsEnabled(true);//设置网页可以播放插件
		webSettings.setDomStorageEnabled(true);
		
		attachLayout = (LinearLayout) findViewById(R.id.attach_layout);
	}
	
	/**
	 * Shows the dialog and sends the request; onServerMessage dismisses the dialog and handles the
	 * DocsDetailResponseVO reply. The service code depends on jumpFrom because the two entry paths
	 * use different endpoints.
	 */
	void requestDocDetail(long docId) {
		ProgressDialogUtil.show(this, null);
		DocsDetailRequestVO request = new DocsDetailRequestVO();
		request.setDocsId(docId);
		/** 从学习首页跳转过来  因为接口不同  重新做了判断**/
		if (jumpFrom.equals("RecruitsHomeActivity")) {
			NetClient.sendRequest(this, requestHandler,"6004", request);
		} else {
			NetClient.sendRequest(this, requestHandler,"5055", request);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.knowledgestore_detail);
		titleBar = (CommonTitleBar) findViewById(R.id.detail_titlebar);
		titleBar.showBackButton();
		
		itemName = getIntent().getStringExtra("itemName");
		titleBar.setTitleName(itemName);
		docId = getIntent().getLongExtra("docId", 0);
		docType = getIntent().getStringExtra("docType");
		// Without a non-empty extra, jumpFrom keeps its default, so the favourite button is shown
		// and no timing happens.
		if( !TextUtils.isEmpty(getIntent().getStringExtra("jump_from")))
			jumpFrom = getIntent().getStringExtra("jump_from");
		if (jumpFrom.equals("RecruitsHomeActivity")) {
			titleBar.hideRightImage();
		} else {
			titleBar.setRightImage(R.drawable.common_title_btn_favorite_normal);
			titleBar.setRightImageClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					MapVO request = new MapVO();
					// Builds the favourite query from the user id and the encrypted password. The
					// operation is cancel when the document is already collected and insert
					// otherwise. The reply is a MapResponseVO, and onServerMessage then swaps the
					// icon and flips isCollected.
					String queryStr ="/map/servlet/docsServlet?agentId="+UserInfoUtil.getUserId(KnowledgeDetailActivity.this)
							+"&encryptpwd="+ UserInfoUtil.getEncryptPwd(KnowledgeDetailActivity.this)
							+"&operation=";
					
					if(isCollected ){  // 已经被收藏
						queryStr = queryStr +"cancel"+"&deptId=10000001&topicId=299000000&docsId="+docId;
					} else {
						queryStr = queryStr + "insert&deptId=10000001&topicId=299000000&docsId="+docId;
					}
					request.setQueryString(queryStr);
					ProgressDialogUtil.show(KnowledgeDetailActivity.this, null);
					NetClient.sendRequest(KnowledgeDetailActivity.this, requestHandler, "1003", request);
				}
			});
		}
		// initViews must run before the request, because the reply handler writes to the views and
		// the WebView. onResume, which runs after onCreate, also uses the timers and the WebView
		// created here.
		initViews();
		requestDocDetail(docId);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only hides the WebView; it is not destroyed here.
		webView.setVisibility(View.GONE);
		
	}
	
	@Override
	public void onPause() {
		// Both timers stop before the upload so that the count sent is final. Nothing is sent when
		// no tick occurred.
		if (jumpFrom.equals("RecruitsHomeActivity")) {
			elapsedTimer.stop();
			studyTimer.stop();
			if (studyTime > 0 ) {
				StudentStudyRequestVO request = new StudentStudyRequestVO();
				request.setTime(studyTime);
				request.setStudentId(UserInfoUtil.getUserId(this));
				NetClient.sendRequest(this, requestHandler,"6002", request);
			}
		}
		
		try {
			// Calls WebView.onPause by name through reflection. Any exception is only printed, so
			// super.onPause still runs.
			Method method = webView.getClass().getMethod("onPause");
			method.invoke(webView, (Object[]) null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}
	@Override
	protected void onResume() {
		// The session counter starts at once, but studyTimer starts only when the 6005 reply
		// arrives in the StudentStudyResponseVO branch.
		if (jumpFrom.equals("RecruitsHomeActivity")) {
			timerLayout.setVisibility(View.VISIBLE);
			elapsedTimer.start();
			StudentStudyRequestVO request = new StudentStudyRequestVO();//此处请求后台，返回累计学习时长再启动累计计时器
			request.setStudentId(UserInfoUtil.getUserId(this));
			NetClient.sendRequest(this, requestHandler,"6005", request);
			LogUtil.log(this, "本次计时开始----------------");
		}
		
		try {
			Method method = webView.getClass().getMethod("onResume");
			method.invoke(webView, (Object[]) null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		super.onResume();
	}
	@Override
	public void onServerMessage(Message msg) {
		// Dismissed for every reply type, including the ones that did not show a dialog.
		ProgressDialogUtil.dismiss();
		if (msg.obj != null && msg.obj instanceof DocsDetailResponseVO) {
			
			DocsDetailResponseVO vo = (DocsDetailResponseVO) msg.obj;
			if(vo.getCode().equals("200")){
				doc = vo.getDoc();
				titleView.setText(doc.getTitle());
				// Shows the release time and the department joined by "_" when both are present,
				// otherwise whichever one is non-empty. When the release time is empty the
				// department name is shown, even if it is empty too.
				if(TextUtils.isEmpty(doc.getReleaseTime())){
					infoView.setText(doc.getDeptName());
				}else if(TextUtils.isEmpty(doc.getDeptName())){
					infoView.setText(doc.getReleaseTime());
				}else if(!TextUtils.isEmpty(doc.getReleaseTime()) && !TextUtils.isEmpty(doc.getDeptName())){
					infoView.setText(doc.getReleaseTime()+"_"+doc.getDeptName());
				}
				Long userId = UserInfoUtil.getUserId(getApplicationContext());
				String encryptpwd = UserInfoUtil.getEncryptPwd(getApplicationContext());
				// The page URL passes docId as newsId; NetClient.buildUrl turns the servlet path
				// into the full address.
				String servlet = "/map/servlet/knowledgeServlet?agentId="+userId+"&encryptpwd="+encryptpwd+"&newsId="+docId;
				String configUrl = NetClient.buildUrl(this, servlet);
				
				LogUtil.log(this.getClass(), " configUrl newsId :" + docId);
				
				// The dialog shown here is closed by onPageFinished once the page loads.
				if ( !this.isFinishing()) {
					ProgressDialogUtil.show(this, null);
				}
				webView.loadUrl(configUrl);
				if (jumpFrom.equals("RecruitsHomeActivity")) {
					titleBar.hideRightImage();
				} else {
					if(doc.isCollect()){
						titleBar.setRightImage(R.drawable.common_title_btn_favorite_pressed);
						isCollected =true;
					}else{
						titleBar.setRightImage(R.drawable.common_title_btn_favorite_normal);
						isCollected =false;
					}
				}
				
				// With no attachments the method returns here, so the attachment title and layout
				// keep their layout visibility.
				if (doc.getAttachList() == null || doc.getAttachList().size()<1) {
					return;
				} else {
					attachTitleView.setVisibility(View.VISIBLE);
				}
				// Adds one blue, clickable TextView per attachment to attachLayout.
				for (final AttachVO attach : doc.getAttachList()) {
					TextView textView = new TextView(this);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.setMargins(20, 20, 0, 0);
					textView.setLayoutParams(lp);
					textView.setTextColor(0xff0066cc);
					textView.setGravity(Gravity.LEFT);
					textView.setClickable(true);
					textView.setFocusable(true);
					textView.setText(attach.getSourceName());
					textView.setVisibility(View.VISIBLE);
					
					textView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Opens the attachment in GrFileViewActivity, passing the path and the
							// display name.
							Intent intent = new Intent(KnowledgeDetailActivity.this, GrFileViewActivity.class);
							intent.putExtra("filePath", attach.getFilePath());
							intent.putExtra("fileName", attach.getSourceName());
							startActivity(intent);
						}
					});
					LogUtil.log (this, "    name"+attach.getSourceName());
					
					attachLayout.setVisibility(View.VISIBLE);
					attachLayout.addView(textView,lp);
				}
				
			}else{
				ToastUtil.show(getApplicationContext(), vo.getMessage());
			}
		}else if(msg.obj != null && msg.obj instanceof MapResponseVO) {
			MapResponseVO vo = (MapResponseVO) msg.obj;
			if(vo.getCode().equals("200")){
				
				if (jumpFrom.equals("RecruitsHomeActivity")) {
					titleBar.hideRightImage();
					studyTime = 0;
				} else {
					// The icon shows the opposite of the current state because isCollected is
					// flipped only afterwards, on the next line.
					if(isCollected){
						titleBar.setRightImage(R.drawable.common_title_btn_favorite_normal);
					}else{
						titleBar.setRightImage(R.drawable.common_title_btn_favorite_pressed);
					}
					
					ToastUtil.show(getApplicationContext(), "操作成功");
					isCollected = isCollected ? false:true;
				}
				
			}else{
				ToastUtil.show(getApplicationContext(), vo.getMessage());
			}
		}else if(msg.obj != null && msg.obj instanceof StudentStudyResponseVO) {
			StudentStudyResponseVO vo = (StudentStudyResponseVO) msg.obj;
			remoteStudyTime = vo.getTime();//服务器返回已经学习了的时长
			LogUtil.log(this, "返回已经学习的时长：------" +remoteStudyTime );
			
			// Shows the stored total plus this session's seconds. For example, remoteStudyTime
			// 3600 with studyTime 65 displays "01:01:05".
			studyTimer.setOnChronometerTickListener(new OnChronometerTickListener() {
				
				@Override
				public void onChronometerTick(Chronometer chronometer) {
					
					chronometer.setText(formatTime(remoteStudyTime + studyTime));
					
				}
			});
			studyTimer.start();
		}
		
	}
	
	
	
	
}
