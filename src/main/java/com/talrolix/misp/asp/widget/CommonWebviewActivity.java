/*
 * Shows a web page in a WebView under a custom title bar, loading the URL from the launching
 * intent either by GET or by POST, and exposes native functions to the page through a JavaScript
 * bridge named "local_obj". After each page finishes, injected scripts read the hidden inputs
 * title, sharePicUrl, shareurl and summary back through showSource into htmlMap. That map drives
 * the share icon, a downloaded share image and the WeChat share calls. The bridge also lets the
 * page open an activity by class name, but only while the current page's host matches the start
 * URL's host. It can also start a photo capture or album pick, whose uploaded file id and token
 * are handed back to the page's getFromAppByImage function.
 */
package com.talrolix.misp.asp.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.listener.OnImageLoadListener;
import com.talrolix.android.net.response.BigFileUploadResponseVO;
import com.talrolix.android.ui.AbsPhotoActivity;
import com.talrolix.android.util.app.AppUtil;
import com.talrolix.android.util.app.BitmapUtil;
import com.talrolix.android.util.app.ShareUtil;
import com.talrolix.android.util.java.FileUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.util.EncodingUtils;

/**
 * 自定义标题的webview,比较灵活
 * 
 */
public class CommonWebviewActivity extends AbsPhotoActivity {
	
	/**
	 * Intent extra keys read in onCreate; EXTRA_TITLE and EXTRA_URL start out holding the same key
	 * strings, so a caller may use either name.
	 */
	public static String TitleName = "TITLENAME";
	public static String WebUrl = "WEBURL";
	public static String EXTRA_TITLE = TitleName;
	public static String EXTRA_URL = WebUrl;
	
	/** 标题名称 */
	private String tltleName;
	
	private CommonTitleBar title;
	/** 网页url */
	private String weburl; 
	
	/** 当前加载的页面url,H5调用本地功能时据此判断页面是否与weburl同一站点 */
	private volatile String pageUrl;
	
	/** post传递参数 */
	private String postParmas; 
	
	/** 是否post提交 */
	private String post; 
	
	private WebView webView;
	
	/**
	 * Key is the text before "----" in a showSource call and value the text after the last "----".
	 * Nothing in this class clears it, so values from an earlier page stay until a later page
	 * sends the same key.
	 */
	private Map<String, String> htmlMap = new HashMap<String, String>();
	
	/**
	 * 分享的内容
	 */
	private RelativeLayout shareInvitation;
	
	/**
	 * Filled asynchronously by the image loader started in showSource and may be null, in which
	 * case shareToWX falls back to a drawable icon.
	 */
	private Bitmap itemBitmap = null;
	
	/** 不带标题的刷新 */
	private ImageView alert;
	
	/** 分享背景 */
	private ImageView cancel;
	
	/** 分享中的客户姓名  */
	private String cusName;
	
	/** 分享中的客户性别 */
	private String cusSex;
	
	/**
	 * Once a load error stores a nonzero code here, both title callbacks stop replacing the title,
	 * because nothing in this class sets it back to 0.
	 */
	private int errorcode = 0;
	
	/**
	 * Message 0 shows the share icon. showSource posts it here so that the title bar is changed on
	 * the main thread and not on the thread that runs the JavaScript bridge.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				title.setRightImage(R.drawable.home_myinformation_cardshare); // right image
			}
		};
	};
	
	/** 分享出去图片的路径 */
	String sharePicUrl = null;
	
	/**
	 * Reused across calls; getTakePicDialog sets the title and items again each time, so the click
	 * handler always sees the latest picName.
	 */
	AlertDialog.Builder alertDialog=null;// 相册/拍照对话框
	
	private Long fileId;// 文件id,将作为参数进行传递
	
	/**
	 * Holds the local file size recorded in onPhotoBack, so onServerMessage can compare it with
	 * the length the server reports for the same name.
	 */
	private Map<String, Long> fileMap = new HashMap<String, Long>();// 用于判断传送文件成功与否，文件名为键，文件大小为值
	/**
	 * forJsTakePic overwrites these with any positive size the page sends, and the new values stay
	 * in force for later picks.
	 */
	int cropX = 960;// 默认的裁剪尺寸
	int cropY = 640;// 默认的裁剪尺寸
	private String moduleName = "ps";// 模块名称
	private String busiSource = "01";// 上传业务来源
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_webview_activity);
		
		// initView and the click handlers read these fields, so they must be set before initView
		// runs below.
		tltleName = getIntent().getStringExtra(TitleName);
		weburl = getIntent().getStringExtra(WebUrl);
		
		postParmas = getIntent().getStringExtra("postParmas");
		post = getIntent().getStringExtra("post");
		
		cusName = getIntent().getStringExtra("cusName");
		cusSex = getIntent().getStringExtra("cusSex");
		
		initView();
	}

	/**
	 * 初始化页面
	 */
	private void initView() {
		webView = (WebView) findViewById(R.id.wv_description);
		
		title = (CommonTitleBar) findViewById(R.id.common_webview_titlebar);
		// Left empty until the page supplies a title through onReceivedTitle or onPageFinished.
		title.setTitleName("");
		
		alert = (ImageView) findViewById(R.id.nodata_pic);
		cancel = (ImageView) findViewById(R.id.iv_cancel);
		shareInvitation = (RelativeLayout) findViewById(R.id.share_invitation);
		
		// Opens the share panel; the icon is only made visible after a page yields a non-empty
		// shareurl, or through ShareGrade.
		title.setRightImageClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				cancel.setVisibility(View.VISIBLE);
				shareInvitation.setVisibility(View.VISIBLE);
			}
		});
		
		
		setWebview(this,weburl);
	}
	
	/**
	 * 当带有分享功能，显示图标
	 */
	public void ShareGrade(){
		// Shows the share icon only when a customer name was passed and the start URL contains
		// "cGrade"; otherwise it hides the icon.
		if(cusName!=null && weburl.contains("cGrade")){
			title.setRightImage(R.drawable.home_myinformation_cardshare); // right image
		}else{
			title.setRightImageGone();
			
		}
		
	}
	
	/**
	 * 
	 * 设置Webview的详细信息
	 */
	@SuppressWarnings("deprecation")
	public void setWebview(final Context mContext,String url){
		// Closed again once progress passes 30 or the page finishes, whichever comes first.
		ProgressDialogUtil.showStyle1Progerss(mContext, null);
		
		title.setBackBtnVisible();
		ImageView backImage = (ImageView) title.findViewById(R.id.custom_back);
		backImage.setOnClickListener(new View.OnClickListener() {
			
			@SuppressWarnings("null")
			@Override
			public void onClick(View v) {
				// Steps back through history only when there is history and a network; the error
				// image is hidden first so the earlier page is visible. In every other case the
				// activity closes.
				if(webView.canGoBack() && AppUtil.hasNetwork(mContext)){
					webView.setVisibility(View.VISIBLE);
					title.setRightImageGone();
					alert.setVisibility(View.GONE);
					webView.goBack();
				}else{
					Activity activity = (Activity) mContext; 
					activity.finish();
				}
			}
		});
		
		LogUtil.debug(mContext, url);
		
		// 设置支持javaScript
		webView.getSettings().setJavaScriptEnabled(true);//
		
		//使Js调用Android本地方法
		InJavaScriptLocalObj inJs = new InJavaScriptLocalObj();
		
		// The injected scripts in onPageFinished call window.local_obj.showSource, so this name
		// must match theirs.
		webView.addJavascriptInterface(inJs, "local_obj"); //支持的js的函数需要在inJavaScriptLocalObj尽行定义
		
		//是否允许使用javascript打开新的窗口
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		
		//是否允许使用缓存
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		
		//是否可以加载图片
		if (Build.VERSION.SDK_INT >= 19 ) {
			// Below API 19 images stay off during loading and are switched on in onPageFinished.
			webView.getSettings().setLoadsImagesAutomatically(true);
        }else {
        	webView.getSettings().setLoadsImagesAutomatically(false);
        }
		
		if(Build.VERSION.SDK_INT >=21){
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		
		webView.canGoBack(); //是否可以后退
		webView.canGoForward();//是否可以前进
		
		// POST mode is chosen only when the "post" extra equals "post"; any other value, including
		// none, loads by GET.
		if("post".equals(post)){
			// 提交form，parameter
			webView.postUrl(url, EncodingUtils.getBytes(postParmas, "BASE64"));
		}else{
			webView.loadUrl(url);
		}
		
		webView.setWebChromeClient(new WebChromeClient(){
			 @Override
			 public void onProgressChanged(WebView view, int newProgress) {
				// Closes the dialog early so it does not stay up until the whole page, images
				// included, is done.
				if(newProgress>30){
					ProgressDialogUtil.closeDefalutProgerss();
				}
			}
			@Override
			public void onReceivedTitle(WebView view, String newTitle) {
				LogUtil.debug(getClass(), " onReceivedTitle  " + newTitle);
				// When the intent title is "任务说明" it is set here, but the next check still
				// replaces it with the page title while no error has occurred; onPageFinished sets
				// it back.
				if("任务说明".equals(tltleName)){
					title.setTitleName("任务说明");
				}
				
				if(errorcode == 0){
					title.setTitleName(newTitle);
				}
			}
		});
		
		// 跳转链接后的处理
		webView.setWebViewClient(new WebViewClient() {
			
			@Override
			public void onPageFinished(WebView view, String url) {
				// 页面加载完成后
				ProgressDialogUtil.closeDefalutProgerss();
				view.getSettings().setLoadsImagesAutomatically(true); // 低版本加载时不加载图片，完成后再加载
				
				if("任务说明".equals(tltleName)){
					title.setTitleName("任务说明");
				}else{
					
					if(errorcode == 0){
						LogUtil.debug(getClass(), " onPageFinished  " + view.getTitle());
						title.setTitleName(view.getTitle()); // 设置页面title
					}
				}
				
				// Hidden on every finished page; it returns only when showSource finds a non-empty
				// shareurl and posts message 0.
				title.setRightImageGone(); // 隐藏掉右边的图像，不可点击
				
				LogUtil.debug(mContext, "  url " + url);
				
				// Each script sends "key----value" for one hidden input; for an input named title
				// with value Offer, showSource receives "title----Offer" and stores title=Offer.
				// If the input is absent, querySelector yields null, getAttribute throws in the
				// page, and no call is made for that key.
				view.loadUrl("javascript:window.local_obj.showSource(" +
						"'title'+'----'+document.querySelector('input[name=\"title\"]').getAttribute('value'));");
				
				view.loadUrl("javascript:window.local_obj.showSource(" +
						"'sharePicUrl'+'----'+document.querySelector('input[name=\"sharePicUrl\"]').getAttribute('value'));");
				
				view.loadUrl("javascript:window.local_obj.showSource(" +
						"'shareurl'+'----'+document.querySelector('input[name=\"shareurl\"]').getAttribute('value'));");
				
				view.loadUrl("javascript:window.local_obj.showSource(" +
						"'summary'+'----'+document.querySelector('input[name=\"summary\"]').getAttribute('value'));");
				
				LogUtil.debug(getClass(), "  map size "+ htmlMap.size());
				
				super.onPageFinished(view, url);
			}
			
			// The URL stored here is what forJsStartIntent checks against the host of weburl.
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// 页面开始加载前
				pageUrl = url;
				super.onPageStarted(view, url, favicon);
			}
			
			// 点击链接 事件处理
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				
				// tel: links go to an ACTION_VIEW intent. Every other link reloads in this WebView
				// with the share state reset. Returning true tells the WebView not to handle the
				// URL itself.
				if(url.startsWith("tel:")){
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
				}else{
					ProgressDialogUtil.showStyle1Progerss(mContext, null);
					title.setRightImageGone();
					sharePicUrl = null;
					view.loadUrl(url);
				}
				return true;
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				LogUtil.debug(CommonWebviewActivity.class, errorCode +"..."+description);
				// Swaps the WebView for the error image and restores the title from the intent.
				errorcode = errorCode;
				view.stopLoading();
				view.clearView();
				
				LogUtil.debug(getClass(), " onReceivedError  " + tltleName);
				title.setTitleName(tltleName);
				title.setRightImageGone();
				webView.setVisibility(View.GONE);
				alert.setVisibility(View.VISIBLE);
			}
		});
		
		// Downloads are not saved here; the URL is handed to whichever app handles ACTION_VIEW.
		webView.setDownloadListener(new MyWebViewDownLoadListener());
	
	}
	
	/**
	 * 选择从相机还是本地图册获取图片
	 * @param picName 图片名称
	 */
	private AlertDialog.Builder getTakePicDialog(final String picName){
		if (alertDialog == null) {
			alertDialog = new AlertDialog.Builder(this);
		}
		
		alertDialog.setTitle("选择图片");
		alertDialog.setItems(new String[]{"拍照","相册"},new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Item 0 is the camera and item 1 the album; both save as picName plus ".png" at
				// the current crop size.
				switch (which) {
				case 0:
					takePhotoAndZoom(moduleName, picName+".png", cropX, cropY, -1);
					LogUtil.debug(getClass(), " which  "+which);
					break;
				case 1:
					clickAlbumAndZoom(moduleName, picName+".png", cropX, cropY, -1);
					break;
				default:
					break;
				}
			}
		});
		
		return alertDialog;
	}
	
	private class MyWebViewDownLoadListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
			
		}
	}
	
	/**
	 * 关闭分享框
	 */
	public void clickcancel(View view){
		
		// Hides the share panel and its background; InvitationCancle below does exactly the same.
		cancel.setVisibility(View.GONE);
		shareInvitation.setVisibility(View.GONE);
	}
	
	/**
	 * 关闭分享框
	 */
	public void InvitationCancle(View view){
		
		cancel.setVisibility(View.GONE);
		shareInvitation.setVisibility(View.GONE);
	}
	
	public void clickWechatInvitation(View view){
		LogUtil.debug(this, "分享到微信");
		// The flag goes straight to ShareUtil.shareToWx; the log texts mark false as a chat share
		// and true as a Moments share.
		shareToWX(false);
	}
	
	
	public void clickFriendInvitation(View view){
		LogUtil.debug(this, "分享到朋友圈");
		shareToWX(true);
	}
	
	
	/**
	 * 根据性别分享
	 * @param trueOrFalse
	 */
	private void shareToWX(boolean trueOrFalse){
		
		// With a customer name the share uses weburl and a greeting by sex. A sex other than "M"
		// or "F" shares nothing.
		if(cusName!=null){
			if(cusSex!=null && "M".equals(cusSex)){
				ShareUtil.shareToWx(getApplicationContext(), cusName+"先生，您好", "请查看您在示例保险公司所享有的客户权益。", 
						R.drawable.custom_gradenew, weburl, trueOrFalse);
			}else if(cusSex!=null && "F".equals(cusSex)){
				ShareUtil.shareToWx(getApplicationContext(), cusName+"女士，您好", "请查看您在示例保险公司所享有的客户权益。", 
						R.drawable.custom_gradenew, weburl, trueOrFalse);
			}
		}else{
		//按照图片大小来判断分享链接和图片的显示
			LogUtil.debug(getClass(), " title " + htmlMap.get("title") + "  summary "+ htmlMap.get("summary") +  " shareUrl " + htmlMap.get("shareurl"));
			String shareUrl;
			// Assumes shareurl was captured, since the icon that opens the share panel appears
			// only then. A relative value such as "/act/1" becomes configOherUrl(this,
			// "/mwp/act/1", 3).
			if(htmlMap.get("shareurl").contains("http")){
				shareUrl = htmlMap.get("shareurl");
			}else {
				shareUrl = HttpClient.configOherUrl(this, "/mwp"+htmlMap.get("shareurl"), 3);
			}
			
			if(itemBitmap == null){
				LogUtil.debug(getClass(), "   itemBitmap == null");
				ShareUtil.shareToWx(getApplicationContext(), htmlMap.get("title"), htmlMap.get("summary"),R.drawable.weixin_share_news, shareUrl, trueOrFalse);
			}else{
				// Example: a 200x200 bitmap at 4 bytes per pixel is 160000 bytes, 156 KB, which is
				// above 150, so it is scaled to 80x80 before sharing.
				if(itemBitmap.getByteCount()/1024 > 150){
					itemBitmap = BitmapUtil.createScaleBitmap(itemBitmap, 80, 80);
				}
				
				LogUtil.debug(getApplicationContext(), "图片大小-----"+itemBitmap.getByteCount()+"--"+itemBitmap.getWidth()+"h--"+itemBitmap.getHeight());
				ShareUtil.shareToWx(getApplicationContext(), htmlMap.get("title"), htmlMap.get("summary"), itemBitmap, shareUrl, trueOrFalse);
			}
		}
	}
	
	@Override
	public void onServerMessage(android.os.Message msg) {
		// An upload counts as successful only when the code is "200" and the size stored in
		// fileMap matches. For id 42 and token t the page then gets
		// javascript:getFromAppByImage("42&t"). Otherwise the progress dialog closes and the
		// server message is shown.
		if(null != msg.obj && msg.obj instanceof BigFileUploadResponseVO){
			BigFileUploadResponseVO fileUploadVO = (BigFileUploadResponseVO) msg.obj;
			LogUtil.debug(getClass(), " fileUploadVO.getFileLength() is "+fileUploadVO.getFileLength()+" file name "+fileUploadVO.getFileName().toString());
			//判断传送成功与否：code 200 且文件大小一致
			if("200".equals(fileUploadVO.getCode())&&fileMap.get(fileUploadVO.getFileName())==fileUploadVO.getFileLength()){//传递成功
				fileId = fileUploadVO.getFileId();
				String file =fileId + "&" + fileUploadVO.getFileToken();
				LogUtil.debug(getClass(), " file :"+ file);
				LogUtil.debug(getClass(), " fileName :"+ fileUploadVO.getFileName());
				LogUtil.debug(getClass(), " fileSize :"+ fileUploadVO.getFileLength());
				String call = "javascript:getFromAppByImage(\"" +file+ "\")";
				
				webView.loadUrl(call);
			}else{//传送失败
				ProgressDialogUtil.closeDefalutProgerss();
				ToastUtil.showLongToast(this, fileUploadVO.getMessage());
			}
		}
		
	}
	
	/**
	 * 获取图片后回调
	 */
	@Override
	public void onPhotoBack(Bitmap bitmap, String moduleName, String photoName, String savePath) {
		LogUtil.debug(getClass(),"  savePath :"+savePath+"  photoName  "+ photoName+"   moduleName  "+moduleName);
		
		//构建参数
		long fileSize = FileUtil.getFileSize(savePath);
		// Stored before the upload starts so that the size is already there when the result is
		// checked in onServerMessage.
		fileMap.put(photoName, fileSize);// 每次上传图片完成后，将数据推入map中，在服务端回调上传结果的时候，进行判断
		
		//上传操作
		LogUtil.debug(getClass(), "  photoName "+photoName +"  fileSize  "+fileSize);
		HttpClient.requestBigFileUpload(getApplicationContext(), requestHandler, savePath, photoName, busiSource);
	}
	
	//capture the return button
	@SuppressLint("NewApi")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key walks the page history first and leaves the activity only when
		// there is none; unlike the title-bar back button, it does not check the network.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * js调用的java方法
	 */
	public class InJavaScriptLocalObj {  
	    /**
	     * Splits on "----", using the first part as key and the last part as value, so
	     * "title----A----B" stores title=B; input with fewer than two parts is ignored. Every call
	     * then checks shareurl again and may start another image load, so the four calls per page
	     * can request the picture more than once.
	     */
	    @JavascriptInterface  
		public void showSource(String html) {
			LogUtil.debug(CommonWebviewActivity.this, "js回调取得数据：    "+html);
			if(!TextUtils.isEmpty(html)){
				String[] froStr = html.trim().split("----");
				LogUtil.debug(CommonWebviewActivity.this, "切割字符串长度 -------------"+ froStr.length);
				if(froStr.length>1){
					LogUtil.debug(CommonWebviewActivity.this, "截取前面部分-----------"+froStr[0]);
					LogUtil.debug(CommonWebviewActivity.this, "截取后面部分-----------"+froStr[1]);
					int lenth = froStr.length-1;
					htmlMap.put(froStr[0], froStr[lenth]);
				}
			}
			
			LogUtil.debug(CommonWebviewActivity.class, htmlMap.get("shareurl")+"-------");
			if(!TextUtils.isEmpty(htmlMap.get("shareurl"))){
				mHandler.sendEmptyMessage(0);
			}
			
			//按照图片在这里生成bitmap,传送给图片分享区域
			if(htmlMap.get("sharePicUrl") != null && htmlMap.get("sharePicUrl").contains("http")){
				sharePicUrl = htmlMap.get("sharePicUrl");
			}else {
				// This runs even when no sharePicUrl has arrived yet; the load below starts only
				// for a non-empty value. A relative "/img/a.png" becomes the path
				// "/mwp/img/a.png".
				sharePicUrl = HttpClient.configOherUrl(CommonWebviewActivity.this, "/mwp"+htmlMap.get("sharePicUrl"), 3);
			}
			
			if(!TextUtils.isEmpty(htmlMap.get("sharePicUrl"))){
				HttpClient.requestImageByUrl(CommonWebviewActivity.this,new OnImageLoadListener() {
					@Override
					public void onLoad(Bitmap bitmap) {
						LogUtil.debug(CommonWebviewActivity.class, "   onload is finish bitmap is "+bitmap);
						if(bitmap!=null){
							LogUtil.debug(CommonWebviewActivity.this, "加载 bitmap is "+bitmap.getByteCount());
						}
						// A null result also replaces any earlier bitmap, sending the share back
						// to the drawable icon.
						itemBitmap = bitmap;
					}
				},sharePicUrl);
			}
	    }  
		
		/**
		 * H5调用本地功能
		 * @param activityName 类名
		 * @param arg 传递参数 多个参数通过json格式传递
		 */
		@JavascriptInterface
		public void forJsStartIntent(String activityName,String arg){
			// A null pageUrl becomes the string "null", which parses with no host and so returns
			// here. A page on a different host from weburl is likewise ignored.
			String pageHost = Uri.parse(String.valueOf(pageUrl)).getHost();
			if (pageHost == null || !pageHost.equals(Uri.parse(weburl).getHost())) {
				return; // 跳转到其他站点的页面不能打开本地页面
			}
			try {
				LogUtil.info(CommonWebviewActivity.this, "activityName"+activityName + " arg "+arg);
				// The page supplies a fully qualified class name and the text in "arg"; an unknown
				// class is only logged.
				Class className = Class.forName(activityName);
				LogUtil.info(CommonWebviewActivity.this, " className"+className.getName());
				Intent intent = new Intent(CommonWebviewActivity.this,className);
				intent.putExtra("arg", arg);
				startActivity(intent);
			} catch (ClassNotFoundException e) {
				LogUtil.info(CommonWebviewActivity.this,e.getMessage());
			}
		}

		@JavascriptInterface
		public void forJs(final String picName){
			// The bridge method runs off the main thread, so the dialog is built and shown on the
			// UI thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					AlertDialog.Builder alertDialog = getTakePicDialog(picName);
					alertDialog.show();
				}
			});
		}
	
		@JavascriptInterface
		public void forJsTakePic(String picName ,int modelType ,int picX,int picY){
			// Zero or negative sizes keep the current crop. modelType 1 opens the camera, 2 the
			// album, and any other value shows the chooser dialog.
			if(picX > 0)
				cropX = picX;
			if(picY > 0)
				cropY = picY;
			if(modelType == 1){
				takePhotoAndZoom(moduleName,picName+".png", cropX, cropY, -1);
			}else if(modelType == 2){
				clickAlbumAndZoom(moduleName,picName+".png", cropX, cropY, -1);
			}else{
				forJs(picName);
			}
		}

	}
}
