/*
 * Shows one greeting card (codes 01–03) or one news item (codes 50–55) in a WebView and shares it
 * to WeChat. onCreate reads the code, id and title from the launching Intent, plus a description
 * for cards or a summary for news. It sets up the title bar and share panels for that code, builds
 * detailUrl from buildQuery and loads it. For news codes it also fetches a picture in the
 * background into shareBitmap, which the two share handlers use once it has arrived.
 * sendCardContent posts card text as request 5088; a 200 reply in onServerMessage rebuilds
 * detailUrl with the returned modifyId and reloads the page, so later shares send that new URL.
 */
package com.talrolix.misp.asp.ui.sell.information;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.common.share.ShareUtil;
import com.talrolix.android.common.util.LogUtil;
import com.talrolix.android.common.util.ProgressDialogUtil;
import com.talrolix.android.common.util.ToastUtil;
import com.talrolix.android.net.NetClient;
import com.talrolix.android.net.OnNetConnectedListener;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.information.CustomerCardModifyVO;
import com.talrolix.misp.asp.pub.vo.information.InformationCardRequestVO;
import com.talrolix.misp.asp.widget.CommonTitleBar;

/**
 * 我的资讯：生日，节日，问候三种贺卡及资讯的详情
 */
public class MyInfomationCardNewsDetalActivity extends AbsActivity {

	// 标题
	private CommonTitleBar titleBar;
	private FrameLayout contentFrame;
	private RelativeLayout emptyLayout;
	WebView webView;

	/**
	 * Card codes show this bar on open. News codes hide it and share from the title bar instead.
	 */
	LinearLayout bottomLayout;// 分享面板
	private RelativeLayout shareTriggerLayout;// 分享触发器
	/**
	 * Set only for news codes, by the asynchronous image load in onCreate. It stays null until
	 * that load returns, so a share made earlier falls back to the product_default drawable.
	 */
	public Bitmap shareBitmap;

	/**
	 * The trigger, close and card-code cancel handlers keep this panel and bottomLayout in
	 * opposite states.
	 */
	RelativeLayout sharePanel;// 点击分享后弹出的面板(含分享按钮和关闭按钮)
	private RelativeLayout closeLayout;// 关闭分享界面的按钮

	private Long infoId;
	private String infoCode;// 本页面请求的资讯值
	/**
	 * Serves both as the page shown in the WebView and as the link sent when sharing.
	 * onServerMessage replaces it after a card edit succeeds.
	 */
	private String detailUrl = null;

	// 用于分享部分的变量,但是webview的显示通过后台请求获得
	private String title;
	/**
	 * Id from a successful 5088 reply; appended to the detail query as modifyId.
	 */
	private Long modifyId;

	private String summary;
	String description;// 贺卡描述
	String hintText;
	TextView hintView;
	TextView contentView;
	TextView cardContentView;// 显示贺卡内容的控件

	private CustomerCardModifyVO modifyResult;

	/**
	 * JavaScript is enabled before loading. Returning false from shouldOverrideUrlLoading keeps
	 * link navigation inside this WebView rather than handing it to another app. The client is set
	 * after loadUrl on each call.
	 */
	private void loadWebPage(String url) {
		LogUtil.debug(getClass(), "webviewurl:" + url);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webView.loadUrl(url);

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return false;
			}
		});
	}

	// 向服务器提交贺卡内容
	public void sendCardContent() {

		// Sends the text of cardContentView with infoId as card id under request code 5088.
		// onServerMessage dismisses this progress dialog and handles the reply.
		ProgressDialogUtil.show(this, null);
		InformationCardRequestVO r = new InformationCardRequestVO();
		LogUtil.debug(MyInfomationCardNewsDetalActivity.this, cardContentView.getText().toString());
		LogUtil.debug(MyInfomationCardNewsDetalActivity.this, "" + infoId);
		r.setCardContent(cardContentView.getText().toString());
		r.setCardId(infoId);
		NetClient.sendRequest(MyInfomationCardNewsDetalActivity.this, requestHandler, "5088", r);

	}

	// 拼装请求参数
	public String buildQuery() {
		LogUtil.debug(this.getClass(), "infoCode" + infoCode);
		// Builds the detail query from infoId and infoCode. For example, infoId 12 and infoCode
		// "50" give "id=12&type=50". A missing infoId extra arrives as -1 and gives "id=-1".
		StringBuilder sb = new StringBuilder();
		sb.append("id=");
		sb.append(infoId);
		sb.append("&");
		sb.append("type=");
		sb.append(infoCode);

		return sb.toString();
	}

	// 点击分享取消
	public void clickCancle(View v) {
		sharePanel.setVisibility(View.GONE);

		// The bottom bar comes back only for card codes, because news pages keep it hidden.
		if (infoCode.equals("01") || infoCode.equals("02") || infoCode.equals("03")) {
			bottomLayout.setVisibility(View.VISIBLE);
		}
	}

	// 点击微信朋友圈分享
	public void clickFriends(View v) {

		// onCreate reads description from the Intent only for these card codes, so only this
		// branch uses it.
		if (infoCode.equals("01") || infoCode.equals("02") || infoCode.equals("03")) {

			// Long descriptions are cut to their first 24 characters: a 30-character one sends
			// characters 0–23. Shorter ones are sent unchanged.
			if (description.length() >= 24) {
				LogUtil.debug(MyInfomationCardNewsDetalActivity.this, "分享朋友圈，贺卡描述：" + description.substring(0, 24));
				ShareUtil.shareToWechat(getApplicationContext(), title, description.substring(0, 24), R.drawable.share_icon,
						detailUrl, true);
			} else {
				LogUtil.debug(MyInfomationCardNewsDetalActivity.this, "分享朋友圈，贺卡描述：" + description);
				ShareUtil.shareToWechat(getApplicationContext(), title, description, R.drawable.share_icon,
						detailUrl, true);
			}

			sharePanel.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.VISIBLE);
		} else if (infoCode.equals("50") || infoCode.equals("51") || infoCode.equals("52") || infoCode.equals("53")
				|| infoCode.equals("54") || infoCode.equals("55")) {

			// The picture load may not have finished yet. Until onImageLoaded fires, the share
			// uses the bundled product_default image.
			if (shareBitmap == null) {
				ShareUtil.shareToWechat(getApplicationContext(), title, summary, R.drawable.product_default,
						detailUrl, true);
			} else {
				ShareUtil.shareToWechat(getApplicationContext(), title, summary, shareBitmap, detailUrl, true);
			}

			// bottomLayout stays hidden here because news pages never show it.
			sharePanel.setVisibility(View.GONE);
		}
	}

	// 点击朋友分享
	public void clickWechat(View v) {
		// Same as clickFriends, except that the last shareToWechat argument is false instead of
		// true.
		if (infoCode.equals("01") || infoCode.equals("02") || infoCode.equals("03")) {

			if (description.length() >= 24) {
				LogUtil.debug(MyInfomationCardNewsDetalActivity.this, "贺卡描述：" + description.substring(0, 24));
				ShareUtil.shareToWechat(getApplicationContext(), title, description.substring(0, 24), R.drawable.share_icon,
						detailUrl, false);
			} else {
				LogUtil.debug(MyInfomationCardNewsDetalActivity.this, "贺卡描述：" + description);
				ShareUtil.shareToWechat(getApplicationContext(), title, description, R.drawable.share_icon,
						detailUrl, false);
			}

			sharePanel.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.VISIBLE);

		} else if (infoCode.equals("50") || infoCode.equals("51") || infoCode.equals("52") || infoCode.equals("53")
				|| infoCode.equals("54") || infoCode.equals("55")) {
			if (shareBitmap == null) {
				ShareUtil.shareToWechat(getApplicationContext(), title, summary, R.drawable.product_default,
						detailUrl, false);
			} else {
				ShareUtil.shareToWechat(getApplicationContext(), title, summary, shareBitmap, detailUrl, false);
			}
			sharePanel.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_info_card_news_detail);

		Intent intent = getIntent();
		infoCode = intent.getStringExtra("infoCode");

		title = intent.getStringExtra("title");
		// A missing extra gives -1, which then goes into the detail query as the id.
		infoId = intent.getLongExtra("infoId", -1);

		// The description is kept only for card codes; the share handlers read it only in their
		// card branches.
		if ("01".equals(infoCode) || "02".equals(infoCode) || "03".equals(infoCode)) {
			description = intent.getStringExtra("description");
			LogUtil.debug(MyInfomationCardNewsDetalActivity.this, "贺卡描述" + description);
		}

		LogUtil.debug(getClass(), "id:" + infoId);

		webView = (WebView) findViewById(R.id.customerCardWebview);
		titleBar = (CommonTitleBar) findViewById(R.id.ttb_myinfo_news_title);
		contentFrame = (FrameLayout) findViewById(R.id.fl_myinfo_news_content);
		bottomLayout = (LinearLayout) findViewById(R.id.ll_myinfo_news_bottom);
		shareTriggerLayout = (RelativeLayout) findViewById(R.id.rl_myinfo_news_trigger);

		closeLayout = (RelativeLayout) findViewById(R.id.rl_myifo_news_dismiss);

		emptyLayout = (RelativeLayout) findViewById(R.id.rl_myinfo_empty);

		sharePanel = (RelativeLayout) findViewById(R.id.rl_shareview_layout);

		titleBar.showBackButton();// 显示返回按钮

		// 触发分享
		shareTriggerLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sharePanel.setVisibility(View.VISIBLE);
				bottomLayout.setVisibility(View.GONE);
			}
		});
		// 取消分享
		closeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sharePanel.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.VISIBLE);
			}
		});

		// A null code skips all per-code setup, so the layout defaults stay. The page still loads,
		// with "type=null" in the query because StringBuilder appends null as that text.
		if (infoCode != null) {
			if (infoCode.equals("50") || infoCode.equals("51") || infoCode.equals("52") || infoCode.equals("53")
					|| infoCode.equals("54") || infoCode.equals("55")) {
				summary = intent.getStringExtra("summary");
				LogUtil.debug(getClass(), "summary资讯内容：" + summary);
				titleBar.setTitleName("资讯详情");
				bottomLayout.setVisibility(View.GONE);
				sharePanel.setVisibility(View.GONE);

				// News pages move the share entry into the title bar's right text. It opens
				// sharePanel the same way shareTriggerLayout does.
				titleBar.setRightText("分享");
				titleBar.setRightTextClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						sharePanel.setVisibility(View.VISIBLE);
						bottomLayout.setVisibility(View.GONE);
					}
				});

				// The picture is requested by infoId. Only onImageLoaded does real work; the other
				// callbacks just log.
				String imageUrl = NetClient.buildUrl(MyInfomationCardNewsDetalActivity.this,
						"/map/servlet/getNewsPictureServlet?infoId=" + infoId, 1);

				LogUtil.debug(getClass(), "资讯item的url:::::::" + imageUrl);

				NetClient.loadImage(MyInfomationCardNewsDetalActivity.this, new OnNetConnectedListener() {

					@Override
					public void onConnectionError(String url) {
						LogUtil.error(this.getClass(), "onConnectionError url=" + url);
					}

					@Override
					public void onConnectionConnected(String url) {
						LogUtil.error(this.getClass(), "onConnectionConnected url=" + url);
					}

					@Override
					public void onConnectionCanceld(String url) {
						LogUtil.error(this.getClass(), "onConnectionCanceld url=" + url);
					}

					@Override
					public void onConnectionClosed(String url) {
						LogUtil.error(this.getClass(), "onConnectionClosed url=" + url);
					}

					@Override
					public void onImageLoaded(String url, Bitmap bitmap) {
						shareBitmap = bitmap;
						LogUtil.debug(getClass(), "获取到的bitmap" + shareBitmap);
					}
				}, imageUrl);

			} else if (infoCode.equals("01")) {
				titleBar.setTitleName("生日贺卡");
				bottomLayout.setVisibility(View.VISIBLE);
			} else if (infoCode.equals("02")) {
				titleBar.setTitleName("节日贺卡");
				bottomLayout.setVisibility(View.VISIBLE);
			} else if (infoCode.equals("03")) {
				titleBar.setTitleName("问候贺卡");
				bottomLayout.setVisibility(View.VISIBLE);
			}
		}

		titleBar.setBackbtnOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hides the close button, then closes this screen.
				closeLayout.setVisibility(View.GONE);
				finish();
			}
		});

		// Built after the per-code branches. buildQuery needs infoId and infoCode, which are read
		// at the top of onCreate.
		detailUrl = NetClient.buildUrl(MyInfomationCardNewsDetalActivity.this, "/map/servlet/informationDetailServlet?"
				+ buildQuery());

		loadWebPage(detailUrl);

	}

	// 提交贺卡内容后返回的数据
	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.dismiss();

		// Any non-null reply object is cast to CustomerCardModifyVO, and code "200" means success.
		if (msg.obj != null) {
			modifyResult = (CustomerCardModifyVO) msg.obj;

			if ("200".equals(modifyResult.getCode())) {
				detailUrl = null;
				modifyId = modifyResult.getId();
				LogUtil.debug(getClass(), "infoModifyId:res" + modifyId);

				// Adds the returned modifyId to the same query and reloads; for example,
				// "id=12&type=01&modifyId=7". The share handlers then send this URL.
				detailUrl = NetClient.buildUrl(MyInfomationCardNewsDetalActivity.this,
						"/map/servlet/informationDetailServlet?" + buildQuery() + "&modifyId=" + modifyId);
				loadWebPage(detailUrl);

			} else {
				// On failure the current page and detailUrl stay as they were, and the server
				// message is shown.
				ToastUtil.show(MyInfomationCardNewsDetalActivity.this, modifyResult.getMessage());
			}
		}
	}
}
