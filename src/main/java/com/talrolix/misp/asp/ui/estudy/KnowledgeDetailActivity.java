/*
 * Shows one knowledge-base document: onCreate reads the document id and the caller tag jump_from,
 * then getData asks the server for the document's details. onServerMessage tells replies apart by
 * their object type; a details reply fills the titles, loads the content page into the WebView and
 * lists the attachments, while a study-time reply starts a running clock of time already studied.
 * When jump_from names RecruitsLearnActivity, onResume and onPause also start and stop a session
 * timer and upload the seconds counted. After each page loads, injected script reports an examId
 * back through InJavaScriptLocalObj, which awards points only while the WebView is on the content
 * host.
 */
package com.talrolix.misp.asp.ui.estudy;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.net.helper.StudentInfo;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.knowledge.AttachVO;
import com.talrolix.misp.asp.pub.vo.knowledge.DocVO;
import com.talrolix.misp.asp.pub.vo.knowledge.DocsDetailRequestVO;
import com.talrolix.misp.asp.pub.vo.knowledge.DocsDetailResponseVO;
import com.talrolix.misp.asp.pub.vo.student.StudentStudyRequestVO;
import com.talrolix.misp.asp.pub.vo.student.StudentStudyResponseVO;
import com.talrolix.misp.asp.ui.recruits.learn.RecruitsLearnActivity;
import com.talrolix.misp.asp.ui.sell.integralsystem.IntegralGetUtils;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.TouchWebView;

import java.util.HashMap;
import java.util.Map;

/**
 * 知识库详情
 */
public class KnowledgeDetailActivity extends AbsActivity {

	/** 标题 */
	private CommonTitleBar title;
	
	private TextView titleName;
	
	private TextView attach_text;
	
	/** 标题副标题 */
	private TextView secondTitle;
	
	/** 计时工具 */
	private Chronometer timer_time;
	
	/** 显示以学习的时长 */
	private Chronometer tv_already_result;
	
	/** 学习时间布局 */
	private RelativeLayout rel_time;
	
	/** 返回的学习时长 单位：秒 */
	private int resultTimeInt = 0;
	
	/** 本次学习时长 单位：秒 */
	private int secondInt = 0;
	
	private String itemName;
	
	/**
	 * Decides which account and request codes are used: the recruit path when it equals
	 * RecruitsLearnActivity's simple name, the agent path otherwise.
	 */
	private String jump_from;
	
	private LinearLayout attachLayout;
	
	/** 内容 */
	private WebView webView;
	
	private DocVO doc;
	
	private long docId;
	
	private WebSettings webSettings;

	/**
	 * Holds key/value pairs reported by page script, keyed by the text before "----"; only
	 * "examId" is read.
	 */
	private Map<String, String> htmlMap = new HashMap<String, String>();

	/** 知识库页面所在主机 */
	private volatile String contentHost;

	/** WebView 当前页面所在主机 */
	private volatile String currentPageHost;
	
	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.closeDefalutProgerss();
		// Closes the dialog shown by getData before a second one is opened for the page load;
		// onPageFinished closes that one.
		if (msg.obj != null && msg.obj instanceof DocsDetailResponseVO) {
			DocsDetailResponseVO responseVO = (DocsDetailResponseVO) msg.obj;
			if (responseVO.getCode().equals("200")) {
				doc = responseVO.getDoc();
				titleName.setText(doc.getTitle());
				// 处理空字符
				if (TextUtils.isEmpty(doc.getReleaseTime())) {
					secondTitle.setText(doc.getDeptName());
				} else if (TextUtils.isEmpty(doc.getDeptName())) {
					secondTitle.setText(doc.getReleaseTime());
				} else if (!TextUtils.isEmpty(doc.getReleaseTime()) && !TextUtils.isEmpty(doc.getDeptName())) {
					secondTitle.setText(doc.getReleaseTime() + "_" + doc.getDeptName());
				}


				Long userId;
				String passWord;
				// Picks credentials the same way getData picks request codes, so the page is
				// opened as the account that fetched the details.
				if (RecruitsLearnActivity.class.getSimpleName().equals(jump_from)) {
					//招募
					userId = StudentInfo.getUserId(this);
					passWord = StudentInfo.getPassWord(this);
				} else {
					userId = AuthorizationManager.getUserId(this);
					passWord = AuthorizationManager.getPassWord(this);
				}

				String url = "/map/servlet/knowledgeServlet?agentId=" + userId + "&encryptpwd=" + passWord + "&newsId=" + docId;
				String configUrl = HttpClient.configUrl(this, url);
				// Recorded before loadUrl so isContentPage can compare later page hosts against
				// it.
				contentHost = Uri.parse(configUrl).getHost();
				LogUtil.debug(getClass(), " configUrl newsId :" + docId);
				if (!isFinishing()) {
					ProgressDialogUtil.showStyle1Progerss(this, null);
				}
				webView.loadUrl(configUrl);

				if (doc.getAttachList() != null && doc.getAttachList().size() > 0) {
					attach_text.setVisibility(View.VISIBLE);
					// Each attachment becomes a clickable blue TextView; a click starts a download
					// of that attachment's fileId under its source name.
					for (final AttachVO attachVO : doc.getAttachList()) {
						TextView tv = new TextView(this);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						params.setMargins(20, 20, 0, 0);
						tv.setLayoutParams(params);
						tv.setTextColor(0xff0066cc);
						tv.setGravity(Gravity.LEFT);
						tv.setClickable(true);
						tv.setFocusable(true);
						tv.setText(attachVO.getSourceName());
						tv.setVisibility(View.VISIBLE);
						tv.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								ToastUtil.showShortToast(getApplicationContext(), "正在下载,请稍候...");
								HttpClient.requestDownload(getApplicationContext(), String.valueOf(attachVO.getFileId()),
										attachVO.getFileName(), "01", attachVO.getSourceName());
							}
						});
						LogUtil.debug(this, "    name" + attachVO.getSourceName());
						attachLayout.setVisibility(View.VISIBLE);
						attachLayout.addView(tv, params);
					}
				}
			} else {
				ToastUtil.showLongToast(getApplicationContext(),responseVO.getMessage());
			}
		}else if(msg.obj != null && msg.obj instanceof StudentStudyResponseVO){
			StudentStudyResponseVO studentStudyResponseVO = (StudentStudyResponseVO)msg.obj;
			// Seeds the already-studied clock with the server's total, counted in seconds.
			resultTimeInt = studentStudyResponseVO.getTime();
			LogUtil.debug(this, "返回已经学习的时长：------" + resultTimeInt);
			//已经学习时长计时
			tv_already_result.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
				@Override
				public void onChronometerTick(Chronometer chronometer) {
					tv_already_result.setFormat(setTimerFormat(resultTimeInt));
					resultTimeInt ++;
				}
			});
			tv_already_result.start();
		}

	}

	@Override
	/**
	 * activity创建时
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.knowledge_detail_activity);
		title = (CommonTitleBar) findViewById(R.id.detail_titlebar);
		title.setBackBtnVisible();
		itemName =getIntent().getStringExtra("itemName");
		title.setTitleName(itemName);
		docId =getIntent().getLongExtra("docId",0l);
		jump_from = getIntent().getStringExtra("jump_from");
		title.setRightImageGone();
		init();
		getData(docId);
	}

	/**
	 * On the recruit path, starts the session timer and asks the server (code 6005) for time
	 * already studied; the reply is handled in onServerMessage.
	 */
	@Override
	protected void onResume() {
		//开始计时
		if(RecruitsLearnActivity.class.getSimpleName().equals(jump_from)){
			rel_time.setVisibility(View.VISIBLE);
			timer_time.start();
			//招募
			StudentStudyRequestVO recruitsTimeAlreadyVO = new StudentStudyRequestVO();
			recruitsTimeAlreadyVO.setStudentId(StudentInfo.getUserId(this));
			HttpClient.requestTextSetUser(this, requestHandler, "6005",recruitsTimeAlreadyVO);
			LogUtil.debug(this, "本次计时开始----------------");
		}

		// 通过反射调用WebView的onResume
		try {
			// Resumes WebView content through reflection; any failure is printed and ignored so
			// the activity still resumes.
			webView.getClass().getMethod("onResume").invoke(webView, (Object[]) null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onResume();
	}

	/**
	 * Stops both clocks and, if at least one second was counted, uploads it with code 6002 and
	 * resets secondInt so the next session starts at zero.
	 */
	@Override
	public void onPause() {
		if(RecruitsLearnActivity.class.getSimpleName().equals(jump_from)){
			timer_time.stop();
			tv_already_result.stop();
			//上传学习时长,单位：秒
			if(secondInt > 0){
				StudentStudyRequestVO sendThisTime = new StudentStudyRequestVO();
				sendThisTime.setTime(secondInt);
				sendThisTime.setStudentId(StudentInfo.getUserId(this));
				HttpClient.requestTextSetUser(this, requestHandler, "6002",sendThisTime);
				secondInt = 0;
			}
		}
		// 通过反射调用WebView的onPause
		try {
			webView.getClass().getMethod("onPause").invoke(webView, (Object[]) null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}

	/** 初始化 */
	@SuppressLint("SetJavaScriptEnabled")
	private void init() {
		rel_time = (RelativeLayout) findViewById(R.id.rel_time);
		
		tv_already_result = (Chronometer) findViewById(R.id.tv_already_result);
		tv_already_result.setFormat("00:00:00");
		
		timer_time = (Chronometer) findViewById(R.id.timer_time);
		timer_time.setFormat("00:00:00");
		// Shows the count before raising it, so the first tick shows 00:00:00 and secondInt
		// becomes 1. The built string has no %s, so the chronometer shows it as literal text.
		timer_time.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
			@Override
			public void onChronometerTick(Chronometer chronometer) {
				timer_time.setFormat(setTimerFormat(secondInt));
				secondInt ++ ;
			}
		});
		
		titleName = (TextView) findViewById(R.id.title_name);
		secondTitle = (TextView) findViewById(R.id.second_title);
		attach_text = (TextView) findViewById(R.id.attach_text);
		webView = (TouchWebView) findViewById(R.id.content);

		webView.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				currentPageHost = url == null ? null : Uri.parse(url).getHost();
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				ProgressDialogUtil.closeDefalutProgerss();
				webView.setVisibility(View.VISIBLE);
				// Runs after every page load, sending "examId----" plus the examId input's value
				// to showSource; a missing value attribute yields the text "null".
				view.loadUrl("javascript:window.local_obj.showSource('examId'+'----'+document.querySelector('input[name=\"examId\"]').getAttribute('value'));");
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Keeps every link inside this WebView, so onPageStarted sees each new host.
				view.loadUrl(url);
				return true;
			}
		});

		webView.setWebChromeClient(new WebChromeClient() {
			// 设置全屏
			@Override
			public void onShowCustomView(View view,
					WebChromeClient.CustomViewCallback callback) {
				super.onShowCustomView(view, callback);
			}
		});
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) webView.getLayoutParams();
		Display display = this.getWindowManager().getDefaultDisplay();
		// Fixes the WebView to 70% of the display height, for example 1344 pixels on a 1920-pixel
		// screen.
		layoutParams.height = (int) (display.getHeight() * 0.7);
		webView.setLayoutParams(layoutParams);

		webSettings = webView.getSettings();

		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setBuiltInZoomControls(true);
		// 自适应屏幕
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setDisplayZoomControls(true); // 网页放大缩小按钮

		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setPluginState(WebSettings.PluginState.ON);

		webSettings.setDomStorageEnabled(true);

		attachLayout = (LinearLayout) findViewById(R.id.attach_layout);

		//向html中注入js对象，页面通过 local_obj 调用
		webView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		webView.setVisibility(View.GONE);
	}

	/**
	 * Formats seconds as hh:mm:ss with each part zero-padded to two digits. For 3725: 3725/3600 =
	 * 1 gives "01", 125/60 = 2 gives "02", 125%60 = 5 gives "05", so "01:02:05". Hours past 99
	 * simply grow, e.g. 360000 gives "100:00:00".
	 */
	private String setTimerFormat (int second){
		String hhStr;
		String mmStr;
		String ssStr;
		if(second/3600 > 9){
			hhStr = "" + second/3600;
		}else {
			hhStr = "0" + second/3600;
		}
		if(((second%3600)/60) > 9){
			mmStr = "" + (second%3600)/60;
		}else {
			mmStr = "0" + (second%3600)/60;
		}
		if(((second%3600)%60) > 9){
			ssStr = "" + ((second%3600)%60);
		}else {
			ssStr = "0" + ((second%3600)%60);
		}
		String timerStr = hhStr +":" +mmStr +":" +ssStr;
		return timerStr;
	}

	/**
	 * True only when both hosts are known and equal ignoring case; a null on either side returns
	 * false, so showSource does nothing before the first page starts.
	 */
	private boolean isContentPage() {
		String expected = contentHost;
		String current = currentPageHost;
		return expected != null && current != null && expected.equalsIgnoreCase(current);
	}


	/**
	 * Requests the document details with code 6004 on the recruit path and 5055 otherwise; the
	 * reply arrives in onServerMessage as a DocsDetailResponseVO.
	 */
	void getData(long docId) {
		ProgressDialogUtil.showStyle1Progerss(this, null);
		DocsDetailRequestVO requestVO = new DocsDetailRequestVO();
		requestVO.setDocsId(docId);
		if (RecruitsLearnActivity.class.getSimpleName().equals(jump_from)) {
			//招募
			HttpClient.requestTextSetUser(this, requestHandler, "6004",requestVO);
		} else {
			//代理人
			HttpClient.requestTextSetUser(this, requestHandler, "5055",requestVO);
		}
	}

	//处理返回的js的内部方法
	public class InJavaScriptLocalObj{
		//注解不可少
		@JavascriptInterface
		public void showSource(String html) {
			if (!isContentPage()) {
				return;
			}
			LogUtil.debug(KnowledgeDetailActivity.this, "js回调取得数据：    " + html);
			if(!TextUtils.isEmpty(html)) {
				// Splits a report such as "examId----123" into ["examId", "123"] and stores the
				// last piece under the first; a report without "----" is not stored.
				String[] froStr =html.trim().split("----");
				LogUtil.debug(KnowledgeDetailActivity.this, "切割字符串长度 -------------" + froStr.length);
				if (froStr.length >1){
					LogUtil.debug(KnowledgeDetailActivity.this, "截取前面部分-----------" + froStr[0]);
					LogUtil.debug(KnowledgeDetailActivity.this, "截取后面部分-----------" + froStr[1]);
					int lenth = froStr.length -1;
					htmlMap.put(froStr[0], froStr[lenth]);
				}
			}
			// Awards points with code 20 when a real examId was stored and code 19 otherwise,
			// including when the page reported "null".
			if(!TextUtils.isEmpty(htmlMap.get("examId")) && !"null".equals(htmlMap.get("examId"))){
				//增加积分
				IntegralGetUtils.getInstance(KnowledgeDetailActivity.this).agentGetIntegral("20");
			}else {
				IntegralGetUtils.getInstance(KnowledgeDetailActivity.this).agentGetIntegral("19");
			}

		}
	}
}
