/*
 * Lists the greeting cards (codes 01–03) or news items (codes 50–55) of one category in a paging
 * list, and opens the detail screen for a tapped row. onCreate runs initViews, which reads
 * infoCode from the Intent and sets the title. It then runs initList, which requests page 1,
 * creates the PagingController and the adapter that fits the code, and wires up page loading and
 * item clicks. requestInfoList fetches each page under request code 5087. The reply reaches
 * onServerMessage, which feeds it to the controller and refreshes the adapter or shows the empty
 * layout.
 */
package com.talrolix.misp.asp.ui.sell.information;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.talrolix.android.common.util.LogUtil;
import com.talrolix.android.common.util.ProgressDialogUtil;
import com.talrolix.android.common.util.ToastUtil;
import com.talrolix.android.net.NetClient;
import com.talrolix.android.net.account.UserInfoUtil;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.ui.widget.PagingController;
import com.talrolix.android.ui.widget.PagingListView;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.information.InformationCardVO;
import com.talrolix.misp.asp.pub.vo.information.InformationNewsVO;
import com.talrolix.misp.asp.pub.vo.information.InformationRequestVO;
import com.talrolix.misp.asp.pub.vo.information.InformationResponseVO;
import com.talrolix.misp.asp.ui.adapter.InfoCardListAdapter;
import com.talrolix.misp.asp.ui.adapter.InfoNewsListAdapter;
import com.talrolix.misp.asp.widget.CommonTitleBar;

import java.util.List;

/**
 * 我的资讯：贺卡及资讯的列表，数据通过网络请求获得
 */
public class MyInfomationListActivity extends AbsActivity {

	private CommonTitleBar titleBar;
	private PagingListView listView;// 显示所有的贺卡内容
	private FrameLayout contentLayout;// 主布局
	private RelativeLayout emptyLayout;// 空布局

	/**
	 * Holds the rows shown in the list. Both adapters are built on its getData() and refreshed
	 * from it after each page.
	 */
	PagingController pagingController;
	private InfoCardListAdapter cardAdapter;// 我的资讯，贺卡列表的适配器。
	private InfoNewsListAdapter newsAdapter;// 我的资讯，资讯数据的适配器
	String infoCode;// 贺卡分类
	private List<InformationCardVO> cardList;// 贺卡数据
	private List<InformationNewsVO> newsList;// 资讯数据
	private InformationResponseVO response;// 资讯数据的响应类

	/**
	 * 初始化界面
	 */
	private void initList() {
		// Page 1 is asked for first. onServerMessage relies on pagingController and the adapter
		// created below.
		requestInfoList(1, infoCode);
		LogUtil.debug(MyInfomationListActivity.this, "initData：infoCode" + infoCode);

		pagingController = new PagingController(listView);

		// Only one adapter is created, chosen by infoCode. The click handler and onServerMessage
		// pick the same adapter with the same test.
		if (infoCode.equals("01") || infoCode.equals("02") || infoCode.equals("03")) {
			cardAdapter = new InfoCardListAdapter(this, pagingController.getData());
			listView.setAdapter(cardAdapter);
		} else if (infoCode.equals("50") || infoCode.equals("51") || infoCode.equals("52") || infoCode.equals("53")
				|| infoCode.equals("54") || infoCode.equals("55")) {
			newsAdapter = new InfoNewsListAdapter(this, pagingController.getData());
			listView.setAdapter(newsAdapter);
		}

		// Further pages go through the same request, with the page number the list passes in and
		// this screen's category.
		listView.setOnLoadListener(new PagingController.Pageable() {

			@Override
			public void loadData(int pageNo) {
				requestInfoList(pageNo, infoCode);
			}
		});

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				if (infoCode.equals("01") || infoCode.equals("02") || infoCode.equals("03")) {
					InformationCardVO card = cardAdapter.getItem(position);
					Intent intent = new Intent(MyInfomationListActivity.this, MyInfomationCardNewsDetalActivity.class);
					// The detail screen gets the row's own type, not this screen's infoCode, and
					// uses it to decide between card and news handling.
					intent.putExtra("infoId", card.getId());// 通过getId()获得贺卡详情类的所有信息
					LogUtil.debug("测试id", card.getId() + "");
					intent.putExtra("infoCode", card.getType());// 通过获得贺卡类型
					intent.putExtra("title", card.getTitle());// 获得贺卡名称

					intent.putExtra("description", card.getDescription());// 获得贺卡描述

					startActivity(intent);

				} else if (infoCode.equals("50") || infoCode.equals("51") || infoCode.equals("52")
						|| infoCode.equals("53") || infoCode.equals("54") || infoCode.equals("55")) {
					InformationNewsVO news = newsAdapter.getItem(position);
					Intent intent = new Intent(MyInfomationListActivity.this, MyInfomationCardNewsDetalActivity.class);
					// The news id is unboxed into a long before it is put in the Intent.
					long infoId = news.getId();
					LogUtil.debug("新闻详情的id是：", news.getId() + "");
					LogUtil.debug("新闻链接地址", news.getUrl());
					intent.putExtra("infoId", infoId);// 通过getId()获得新闻详情类的所有信息
					intent.putExtra("infoCode", news.getType());// 获得新闻类型
					intent.putExtra("title", news.getTitle());// 获得新闻标题
					intent.putExtra("summary", news.getSummary());// 获得新闻简介
					startActivity(intent);
				}
			}
		});

	}

	/**
	 * 当贺卡或者资讯为空之后，展示至空布局中
	 */
	public void showEmpty() {
		// Swaps the list area for the empty layout; onServerMessage shows the list area again when
		// data arrives.
		contentLayout.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.VISIBLE);
	}

	// 请求资讯列表
	public void requestInfoList(int pageNo, String infoCode) {

		// Sends the category, page number (pages start at 1) and current user id as request 5087.
		// The reply is handled in onServerMessage, which also dismisses this dialog.
		ProgressDialogUtil.show(this, null);
		InformationRequestVO r = new InformationRequestVO();
		r.setType(infoCode);
		r.setPageNo(pageNo);
		r.setUserId(UserInfoUtil.getUserId(MyInfomationListActivity.this));
		LogUtil.debug(MyInfomationListActivity.this, "网络请求code+pageNo:" + infoCode + "+" + pageNo);
		NetClient.sendRequest(MyInfomationListActivity.this, requestHandler, "5087", r);

	}

	public void initViews() {
		emptyLayout = (RelativeLayout) findViewById(R.id.rl_myinfo_empty);
		contentLayout = (FrameLayout) findViewById(R.id.fl_myinfo_content);

		// Without the extra, the field keeps its earlier value, which is null on first creation.
		if (getIntent().getStringExtra("infoCode") != null) {
			this.infoCode = getIntent().getStringExtra("infoCode");
			// 资讯类型

		}
		LogUtil.debug(MyInfomationListActivity.this, "得到资讯首页传来的infocode:" + infoCode);
		titleBar = (CommonTitleBar) findViewById(R.id.ttb_myifo_title);

		// 设置标题
		switch (Integer.parseInt(infoCode)) {
		case 1:
			titleBar.setTitleName("生日贺卡");
			break;
		case 2:
			titleBar.setTitleName("节日贺卡");
			break;
		case 3:
			titleBar.setTitleName("问候贺卡");
			break;
		case 50:
			titleBar.setTitleName("开门红资讯");
			break;
		case 51:
			titleBar.setTitleName("主顾开拓资讯");
			break;
		case 52:
			titleBar.setTitleName("健康");
			break;
		case 53:
			titleBar.setTitleName("理财");
			break;
		case 54:
			titleBar.setTitleName("养老/子女教育");
			break;
		case 55:
			titleBar.setTitleName("产品资讯");
			break;
		}

		titleBar.showBackButton();// 显示返回按钮

		listView = (PagingListView) findViewById(R.id.plv_myinfo_list);// 设置列表所显示的控件
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_info_card_news_list);
		// Must run before initList, which reads the infoCode and listView set here.
		initViews();
		initList();
	}

	/**
	 * 网络请求返回数据
	 */
	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.dismiss();// 关闭进度条

		// Other reply types are ignored, apart from closing the progress dialog above.
		if (msg.obj != null && msg.obj instanceof InformationResponseVO) {
			response = (InformationResponseVO) msg.obj;
			if ("200".equals(response.getCode())) {
				LogUtil.debug(MyInfomationListActivity.this, "Result_ok...................kkkk");
				// A total count of 0 switches to the empty layout. Otherwise the reply's page
				// number and total go to the controller before the new rows are added, and the
				// adapter is then refreshed from the controller's data.
				if (response != null && response.getTotalCount() > 0) {
					contentLayout.setVisibility(View.VISIBLE);
					emptyLayout.setVisibility(View.GONE);
					if (infoCode.equals("01") || infoCode.equals("02") || infoCode.equals("03")) {

						cardList = response.getInformationCardVO();
						LogUtil.debug(MyInfomationListActivity.this, "infoCardsList.size::::::::::" + cardList.size());
						pagingController.setPageNumber(response.getPageNo());
						pagingController.setTotalCount(response.getTotalCount());
						pagingController.putData(cardList);
						cardAdapter.refreshData(pagingController.getData());
						LogUtil.debug("我的资讯贺卡card页", response.getPageNo() + "页");
					} else if (infoCode.equals("50") || infoCode.equals("51") || infoCode.equals("52")
							|| infoCode.equals("53") || infoCode.equals("54") || infoCode.equals("55")) {

						newsList = response.getInformationNewVO();
						LogUtil.debug(MyInfomationListActivity.this, "infoNewsList.size::::::::::" + newsList.size());
						pagingController.setPageNumber(response.getPageNo());
						pagingController.setTotalCount(response.getTotalCount());
						pagingController.putData(newsList);
						newsAdapter.refreshData(pagingController.getData());
					}
				} else {
					showEmpty();
				}
			} else {
				LogUtil.debug(MyInfomationListActivity.this, "我的资讯返回无数据为空。。。。。。。。。。。");
				// A non-200 reply leaves the list unchanged and only shows the server message.
				ToastUtil.show(MyInfomationListActivity.this, response.getMessage());
			}
		}
	}

}
