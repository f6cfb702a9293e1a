/*
 * Shows the details of a product whose id comes from the launching Intent. onCreate sends two
 * requests, and onServerMessage tells the replies apart by their response class. A detail reply
 * loads the product page into the WebView and fills the second tab panel with its records. A
 * user-view reply fills the third panel. The recommend button sends a share request, and its reply
 * opens the share flow with the returned text. Tab changes switch between three panels by toggling
 * their visibility.
 */
package com.talrolix.misp.asp.ui.home.product;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.app.AppUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.product.ProductDetailResponseVO;
import com.talrolix.misp.asp.pub.vo.product.ShareContentResponseVO;
import com.talrolix.misp.asp.pub.vo.product.UserViewRecordVO;
import com.talrolix.misp.asp.pub.vo.product.UserViewResponseVO;
import com.talrolix.misp.asp.ui.builder.ItemBuilder;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.MTabWidget;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import java.util.List;

/**
 * 产品详情页面
 */
public class NewProductDetailActivity extends AbsActivity implements
		MTabWidget.TabChangeListener {

	public static String tag = NewProductDetailActivity.class.getSimpleName();
	private ProductDetailResponseVO detailVO; // 产品详情VO对象
	private MTabWidget mTabWidget;
	private RelativeLayout btLayout;
	private CommonTitleBar titleBar;
	private WebView webView;
	private int detailPadding = 18;
	private int otherPadding = 12;
	private String newDetailPath = "/map";
	private long productId;
	private String baseUrl;
	private LinearLayout linearTab0;
	private LinearLayout linearTab1;
	private LinearLayout linearTab2;
	private int tabTop;
	private List<UserViewRecordVO> userViewList;
	private UserViewResponseVO viewResponseVO;

	@Override
	public void onServerMessage(Message msg) {
		// Runs for every reply, so the first of the two initial replies dismisses the dialog.
		ProgressDialogUtil.closeDefalutProgerss();
		if (msg.obj != null) {
			if (msg.obj instanceof ProductDetailResponseVO) {
				// Stored even when the code is not "200", so clickRecommend will treat the detail
				// as loaded once any detail reply has arrived.
				detailVO = (ProductDetailResponseVO) msg.obj;
				if ("200".equals(detailVO.getCode())) {
					createLayout();
				} else {
					ToastUtil.showLongToast(this, detailVO.getMessage());
				}
			} else if (msg.obj instanceof UserViewResponseVO) {
				viewResponseVO = (UserViewResponseVO) msg.obj;
				if ("200".equals(viewResponseVO.getCode())) {
					userViewList = viewResponseVO.getUserViewList();
					ItemBuilder.inflatViewedHistory(this, linearTab2, userViewList, "该产品没有被浏览");
				} else {
					ToastUtil.showLongToast(this, viewResponseVO.getMessage());
				}
			} else if (msg.obj != null
							&& msg.obj instanceof ShareContentResponseVO) {
				ShareContentResponseVO shareVO = (ShareContentResponseVO) msg.obj;
				if ("200".equals(shareVO.getCode())) {
					// The share text must be non-empty; otherwise a short toast reports that no
					// recommendation could be fetched.
					if (shareVO != null && !TextUtils.isEmpty(shareVO.getShareContent())) {
						AppUtil.shareApp(this, "分享给好友", shareVO.getShareContent(), "示例保险");
					} else {
						Toast.makeText(NewProductDetailActivity.this, "未能获取推荐信息", Toast.LENGTH_SHORT).show();
					}
				} else {
					ToastUtil.showLongToast(this, shareVO.getMessage());
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_product_details);

		// Falls back to 0 when the extra is missing; ProductListActivity puts this key when it
		// opens the page.
		productId = getIntent().getLongExtra("productId", 0L);
		MapRequestVO requestVO = new MapRequestVO();

		// The same request object, holding only productId, is sent for both initial requests.
		requestVO.put("productId", productId);
		ProgressDialogUtil.showStyle1Progerss(this, null);
		HttpClient.requestTextSetUser(getApplicationContext(), requestHandler,
				"5027", requestVO);
		HttpClient.requestTextSetUser(getApplicationContext(), requestHandler,
				"5013", requestVO);
		titleBar = (CommonTitleBar) findViewById(R.id.detail_titlebar);
		titleBar.setTitleName("产品详情");
		titleBar.setBackBtnVisible();
		initView();
	}

	private void initView() {
		btLayout = (RelativeLayout) findViewById(R.id.bottom_bt_layout);
		webView = (WebView) findViewById(R.id.product_webview);

		// JavaScript is enabled for the detail page loaded in createLayout.
		webView.getSettings().setJavaScriptEnabled(true);

		linearTab0 = (LinearLayout) findViewById(R.id.details_tab0);
		linearTab1 = (LinearLayout) findViewById(R.id.details_tab1);
		linearTab2 = (LinearLayout) findViewById(R.id.details_tab2);
		mTabWidget = (MTabWidget) findViewById(R.id.details_tabwidget);
		mTabWidget.setOnTabChangeListener(this);

	}

	void createLayout() {
		if (detailVO != null) {

			String configUrl = HttpClient.configUrl(this, newDetailPath);
			// The page URL is the base URL that configUrl returns for "/map", followed by the
			// detail path from the reply.
			webView.loadUrl(configUrl + detailVO.getDetailUrl());
			List<UserViewRecordVO> recordVOs = detailVO.getRecordVOs();
			ItemBuilder.inflatViewedHistory(this, linearTab1, recordVOs, "该产品没有被收藏");
		}

	}

	@Override
	public void onTabChange(int index) {
		mTabWidget.setSelectTab(index);
		// Hidden panels use INVISIBLE, so they keep their layout space. A panel is hidden only
		// when isShown reports it visible, which also requires its ancestors to be visible.
		if (index == 0) {
			linearTab0.setVisibility(View.VISIBLE);
		} else {
			if (linearTab0.isShown()) {
				linearTab0.setVisibility(View.INVISIBLE);
			}
		}
		if (index == 1) {
			linearTab1.setVisibility(View.VISIBLE);
		} else {
			if (linearTab1.isShown()) {
				linearTab1.setVisibility(View.INVISIBLE);
			}
		}
		if (index == 2) {
			linearTab2.setVisibility(View.VISIBLE);
		} else {
			if (linearTab2.isShown()) {
				linearTab2.setVisibility(View.INVISIBLE);
			}
		}
	}


	/**
	 * Sends the share request only after a detail reply has arrived; its reply is handled as
	 * ShareContentResponseVO in onServerMessage.
	 */
	public void clickRecommend(View view) {
		if (detailVO != null) {
			ProgressDialogUtil.showStyle1Progerss(NewProductDetailActivity.this, "正在加载分享信息,请稍侯...");
			MapRequestVO requestVO = new MapRequestVO();
			requestVO.put("productId", productId);
			HttpClient.requestTextSetUser(NewProductDetailActivity.this, requestHandler, "5026", requestVO);
		} else {
			Toast.makeText(NewProductDetailActivity.this, "未能获取推荐信息", Toast.LENGTH_SHORT).show();
		}
	}

}
