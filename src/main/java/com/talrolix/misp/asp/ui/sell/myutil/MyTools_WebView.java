/*
 * Shows a web page in a WebView, reads share data from the page through a JavaScript bridge, and
 * offers a title-bar menu for sharing to WeChat or opening two other pages. onCreate reads the
 * intent extras and calls initView, which loads the first URL through setWebview. When a page
 * finishes loading, four injected scripts call InJavaScriptLocalObj.showSource. That method fills
 * htmlMap and downloads the share picture, whose callback posts to mHandler so ShareGrade can show
 * the menu button. The share methods read htmlMap and itemBitmap, so they rely on that scraping
 * having run, and errorcode, once set by a load error, keeps page titles from replacing the
 * fallback title.
 */
package com.talrolix.misp.asp.ui.sell.myutil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.listener.OnImageLoadListener;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.app.AppUtil;
import com.talrolix.android.util.app.BitmapUtil;
import com.talrolix.android.util.app.ShareUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.ui.sell.integralsystem.IntegralGetUtils;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.CommonWebviewActivity;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的工具
 *
 */
public class MyTools_WebView extends AbsActivity {
	private WebView webView;
	/**
	 * Intent extra key under which the caller passes the first URL to load; the "customerListUrl",
	 * "relationUrl" and "moduleCode" extras use literal keys instead.
	 */
	public static String WebUrl = "WEBURL";
	public static String TitleName = "TITLENAME";
	private CommonTitleBar title;
	private String weburl;
	private String customerListUrl;
	private String relationUrl;
	private String moduleCode;
	private String toolsName;
	private InJavaScriptLocalObj ijslo;
	private String titleName;
	/**
	 * Shown in place of the WebView after a load error and hidden again when the back button steps
	 * back through history.
	 */
	private ImageView alert, // 无数据提示图
			cancel; // 取消分享好友
	private RelativeLayout shareInvitation;  // 分享界面
	/**
	 * Stays 0 until onReceivedError stores a code; nothing shown resets it, so after one error
	 * page titles never again reach the title bar.
	 */
	private int errorcode = 0;
	int cropX = 480;
	int cropY = 320;
	/**
	 * Keys are the names sent by the injected scripts (sharePicUrl, title, shareurl, summary); a
	 * later callback for the same key overwrites the earlier value.
	 */
	private Map<String, String> htmlMap = new HashMap<String, String>();	 // 返回的数据
	/**
	 * Set by the image download callback and replaced by its 108x108 scaled copy on each share.
	 */
	private Bitmap itemBitmap = null;    // 从网络获取的图片
	/**
	 * Cleared after the first onPageFinished, so only the very first page of this activity gets
	 * the extra reload.
	 */
	boolean isFirst = true;
	
	/**
	 * Created with the activity, so ShareGrade runs on the thread that built the activity
	 * whichever thread posts the empty message.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			ShareGrade();
		};
	};
	
	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.closeDefalutProgerss();
		if (msg.obj != null && msg.obj instanceof MapResponseVO) {
			ProgressDialogUtil.closeDefalutProgerss();
			MapResponseVO mapVO = (MapResponseVO) msg.obj;
			if ("200".equals(mapVO.getCode())) {
				cancel.setVisibility(View.VISIBLE);
				shareInvitation.setVisibility(View.VISIBLE);
			} else {
				CusAlertDialogUtil.longTextAlert(this, mapVO.getMessage(), null);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mytoolswebview);
		weburl = this.getIntent().getStringExtra(WebUrl);
		customerListUrl = this.getIntent().getStringExtra("customerListUrl");
		relationUrl = this.getIntent().getStringExtra("relationUrl");
		moduleCode = this.getIntent().getStringExtra("moduleCode");
		titleName = this.getIntent().getStringExtra(TitleName);
		// One bridge object serves every page, so all pages write into the same htmlMap.
		if (ijslo == null) {
			ijslo = new InJavaScriptLocalObj();
		}
		initView();
	}

	/**
	 * 初始化页面
	 */
	private void initView() {
		webView = (WebView) findViewById(R.id.wv_description);
		title = (CommonTitleBar) findViewById(R.id.toolswebview_titlebar);
		// Left blank until the loaded page reports its title.
		title.setTitleName("");
		alert = (ImageView) findViewById(R.id.nodata_pic);
		cancel = (ImageView) findViewById(R.id.iv_cancel);
		shareInvitation = (RelativeLayout) findViewById(R.id.share_invitation);
		setWebview(MyTools_WebView.this, weburl);
	}

	/**
	 * 显示分享邀请第一步   设置popupWindow
	 */
	private void showPopupWindow(View v) {
		View contentView = LayoutInflater.from(MyTools_WebView.this).inflate(
				R.layout.tools_popupwindow, null);
		LinearLayout share = (LinearLayout) contentView
				.findViewById(R.id.tools_share);
		LinearLayout relation = (LinearLayout) contentView
				.findViewById(R.id.tools_relation);
		LinearLayout reward = (LinearLayout) contentView
				.findViewById(R.id.tools_reward);
		final PopupWindow popupWindow = new PopupWindow(contentView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.color.color_white));
		// Drops the menu just below the tapped button, offset 3 pixels down.
		popupWindow.showAsDropDown(v, 0, 3);

		share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Module "03" also calls agentGetIntegral with "6" before sharing; module "27"
				// must first pass the "6109" server request, and every other code opens the share
				// panel at once.
				if ("03".equals(moduleCode)) {
					IntegralGetUtils.getInstance(MyTools_WebView.this).agentGetIntegral("6");//增加积分
				}
				if ("27".equals(moduleCode)) {
					ProgressDialogUtil.showStyle1Progerss(MyTools_WebView.this, null);
					MapRequestVO requestVO = new MapRequestVO();
					HttpClient.requestTextSetUser(MyTools_WebView.this, requestHandler, "6109", requestVO);
				} else {  
					cancel.setVisibility(View.VISIBLE);
					shareInvitation.setVisibility(View.VISIBLE);
				}
				popupWindow.dismiss();
			}
		});
		
		relation.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Kept only as the fallback title that onReceivedError writes if this page fails
				// to load.
				titleName = "客户关系";
				title.setRightImageGone();
				setWebview(MyTools_WebView.this, relationUrl);
				popupWindow.dismiss();
			}
		});
		reward.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				titleName = "我的客户";
				// Hides the more button; the back button calls ShareGrade to bring it back.
				title.setRightImageGone();
				setWebview(MyTools_WebView.this, customerListUrl);
				popupWindow.dismiss();
			}
		});
		
	}
	
	/**
	 * 加载url地址  有网状态和Titllebar动态设置
	 */
	public void setWebview(final Context mContext,String url) {
		// Closed again once progress passes 90, or by showSource or onServerMessage.
		ProgressDialogUtil.showStyle1Progerss(mContext, null);
		title.setBackBtnVisible();
		ImageView backImage = (ImageView) title.findViewById(R.id.custom_back);
		// A new listener replaces the old one on every call; it walks back through history only
		// while history exists and the network is up, otherwise it finishes the activity.
		backImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (webView.canGoBack() && AppUtil.hasNetwork(mContext)) {
					webView.setVisibility(View.VISIBLE);
					alert.setVisibility(View.GONE);
					webView.goBack();// 若有上一个页面的话,就会执行上一个网页
					ShareGrade();
				} else {
					Activity activity = (Activity) mContext;
					activity.finish();// 若没有上一个页面了,就结束自己
				}
			}
		});
		LogUtil.debug(mContext, url);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); // 允许JS自动打开窗口
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT); // 默认缓存模式

		webView.canGoBack();

		webView.canGoForward();
		webView.loadUrl(url);
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// With a threshold of 90, the dialog closes before the page is fully done, and it
				// closes once for each later progress step above 90.
				if (newProgress > 90) {
					ProgressDialogUtil.closeDefalutProgerss();
				}
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				// Once an error has set errorcode, the fallback title from onReceivedError stays
				// instead of the failed page's title.
				if (errorcode == 0) {
					MyTools_WebView.this.title.setTitleName(title);
				}
			}
		});
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// 首次加载完成后重新加载一次
				if (isFirst) {
					webView.reload();
					isFirst = false;
				}
				if (errorcode == 0 ) {
					MyTools_WebView.this.title.setTitleName(view.getTitle());
				}
				// The name "local_obj" must match window.local_obj in the scripts below.
				webView.addJavascriptInterface(ijslo, "local_obj");

				// Each script sends "key----value" built from the value attribute of the hidden
				// input of that name, e.g. "title----Hello". If the input is missing,
				// querySelector returns null and the script throws, so that key is never sent. A
				// missing attribute joins in as the text "null".
				view.loadUrl("javascript:window.local_obj.showSource(\'sharePicUrl'+'----'+document.querySelector('input[name=\"sharePicUrl\"]').getAttribute('value'));");
				view.loadUrl("javascript:window.local_obj.showSource(\'title'+'----'+document.querySelector('input[name=\"title\"]').getAttribute('value'));");
				view.loadUrl("javascript:window.local_obj.showSource(\'shareurl'+'----'+document.querySelector('input[name=\"shareurl\"]').getAttribute('value'));");
				view.loadUrl("javascript:window.local_obj.showSource(\'summary'+'----'+document.querySelector('input[name=\"summary\"]').getAttribute('value'));");
			}

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

			}

			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// tel: links go to the system dialer through ACTION_VIEW, and every other link
				// loads in this same WebView; returning true stops the WebView from also handling
				// the link itself.
				if (url.startsWith ("tel:")) {// 如果是 打电话申请注册号的话
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
				} else { // 如果是 返回的网页连接的话。
					view.loadUrl(url); // 立即跳转到 该页面
				}
				return true;
			}

			// 记录错误码，并显示无数据提示
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				LogUtil.debug (CommonWebviewActivity.class, errorCode + "..." + description);
				errorcode = errorCode;
				view.stopLoading();
				view.clearView();
				// titleName is the intent extra, or the menu label set in showPopupWindow.
				title.setTitleName(titleName); // 如果出错的话，写死title
				title.setRightImageGone();
				webView.setVisibility(View.GONE);
				alert.setVisibility(View.VISIBLE);
			}
		});
	}
	
	public void clickcancel(View view) {
		cancel.setVisibility(View.GONE);
		shareInvitation.setVisibility(View.GONE);
	}

	public void InvitationCancle(View view) {
		cancel.setVisibility(View.GONE);
		shareInvitation.setVisibility(View.GONE);
	}

	/**
	 * 分享到微信好友
	 */
	public void clickWechatInvitation(View view) {
		LogUtil.debug(this, "分享到微信");
		LogUtil.debug(this, "type-------------分享---");
		LogUtil.debug(this, "sharePicUrl------" + htmlMap.get("sharePicUrl"));
		LogUtil.debug(this, "title------" + htmlMap.get("title"));
		LogUtil.debug(this, "shareurl------" + htmlMap.get("shareurl"));
		LogUtil.debug(this, "summary------" + htmlMap.get("summary"));
		shareToWX(false);
	}

	/**
	 * 分享到朋友圈
	 */
	public void clickFriendInvitation(View view) {
		LogUtil.debug(this, "分享到朋友圈");
		shareToWX(true);
	}

	/**
	 * 分享微信方法
	 * @param trueOrFalse true：分享到朋友圈  false:分享到微信好友
	 */
	private void shareToWX(boolean trueOrFalse) {
		// Scales to 108x108 before handing the bitmap to ShareUtil; itemBitmap then holds the
		// scaled copy.
		itemBitmap = BitmapUtil.createScaleBitmap(itemBitmap, 108,
				108); // 缩放图片
		ShareUtil.shareToWx(getApplicationContext(), htmlMap.get("title"), htmlMap.get("summary"), itemBitmap, htmlMap.get("shareurl"), trueOrFalse,"工具");
	}
	

	/**
	 * 设置标题栏右侧更多按钮，点击弹出分享菜单
	 * 
	 */
	public void ShareGrade() {
		title.setRightImage(R.drawable.home_more_bt);
		title.setRightImageClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopupWindow(v);
			}
		});
	}
	
	/**
	 * 设置 本地HTML js injsectlocalObject 
	 * 获取网页中有需要的几个信息
	 *
	 */
	public class InJavaScriptLocalObj {
		@JavascriptInterface
		public void showSource(String html) {
			ProgressDialogUtil.closeDefalutProgerss();
			LogUtil.debug(MyTools_WebView.this, "js回调取得数据：    " + html);
			String[] data_arry = null;
			if (!TextUtils.isEmpty(html)) {
				data_arry = html.trim().split("----");
				LogUtil.debug(MyTools_WebView.this, "切割字符串长度 -------------" + data_arry.length);
				if (data_arry.length > 1) {
					LogUtil.debug(MyTools_WebView.this, "截取前面部分-----------" + data_arry[0]);
					LogUtil.debug(MyTools_WebView.this, "截取后面部分-----------" + data_arry[1]);
					int index = data_arry.length - 1;
					htmlMap.put(data_arry[0], data_arry[index]);
				}
				LogUtil.debug(getClass(), "  htmlMap " + htmlMap.size());
				LogUtil.debug(getClass(), "sharePIcUrl :" + htmlMap.get("sharePicUrl"));
				// Checked on every callback, so once sharePicUrl is stored, each later key (title,
				// shareurl, summary) starts another download and another ShareGrade.
				if (!TextUtils.isEmpty(htmlMap.get("sharePicUrl"))) {
					LogUtil.debug(getClass(), "============AAAAAAAAAAAAAA=============== " + htmlMap.get("sharePicUrl"));
					HttpClient.requestImageByUrlConnection(MyTools_WebView.this, new OnImageLoadListener() {
						@Override
						public void onLoad(Bitmap bitmap) {
							LogUtil.debug(getClass(), "   onload is finish bitmap is " + bitmap);

							if (bitmap != null) {
								LogUtil.debug(MyTools_WebView.this, "加载 bitmap is " + bitmap.getByteCount());
							}
							// Posts through mHandler so ShareGrade can update the title bar from
							// the thread the handler was built on.
							mHandler.sendEmptyMessage(0);
							itemBitmap = bitmap;
						}
					}, htmlMap.get("sharePicUrl"));

				}
			}
		}
	}
	
}
