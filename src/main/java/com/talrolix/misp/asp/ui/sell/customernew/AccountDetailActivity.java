/*
 * Shows a customer's account movements in a paged list with four tabs: all, rz, jx and lq. Each
 * tab sends its upper-case label as the type in request 6099. The replies build one
 * PagingController and one row list per tab, kept in pagerCache and dataCache under the tab key.
 * loadPage tags each reply with the tab that asked for it, so onServerMessage ignores replies for
 * a tab the user has left. Going back to a tab already loaded shows its cached rows without a new
 * request.
 */
package com.talrolix.misp.asp.ui.sell.customernew;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.util.ui.ProgressDialogUtil;
import com.talrolix.android.net.NetClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.ui.widget.FlowLine;
import com.talrolix.android.ui.widget.PagingController;
import com.talrolix.android.ui.widget.PagingListView;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.customer.AccountInOutResponseVo;
import com.talrolix.misp.asp.pub.vo.customer.AccountInfoMoneyDetailVo;
import com.talrolix.misp.asp.pub.vo.customer.AccountInfoRequestVo;
import com.talrolix.misp.asp.ui.adapter.AccountDetailAdapter;
import com.talrolix.misp.asp.widget.CommonTitleBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 账户明细
 */
public class AccountDetailActivity extends AbsActivity implements
		OnClickListener {

	private CommonTitleBar titleBar;
	private RelativeLayout emptyView;
	private TextView tabAll;
	private TextView tabRz;
	private TextView tabJx;
	private TextView tabLq;
	private ImageView tabIcon;
	private FlowLine tabLine;
	private PagingListView listView;
	private AccountDetailAdapter adapter;
	private String accountType;// 账户类型
	private String policyCode;
	private AccountInOutResponseVo response;
	private PagingController pager;
	private String accountCode;
	String typeKey;
	/**
	 * Tab key of the reply now being handled, set by loadPage's wrapping handler just before it
	 * passes the reply on.
	 */
	private String pendingKey;
	String typeLabel;
	/**
	 * Both maps use the typeKey values "all", "rz", "jx" and "lq". onServerMessage fills them
	 * together, so a key in dataCache always has a pager in pagerCache.
	 */
	private Map<String, List<AccountInfoMoneyDetailVo>> dataCache = new HashMap<String, List<AccountInfoMoneyDetailVo>>();
	Map<String, PagingController> pagerCache = new HashMap<String, PagingController>();

	private void initViews() {
		titleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
		titleBar.setTitleName("账户明细");
		titleBar.showBackButton();

		emptyView = (RelativeLayout) findViewById(R.id.empty_view);

		tabAll = (TextView) findViewById(R.id.left_btn);
		tabRz = (TextView) findViewById(R.id.center_btn);
		tabLq = (TextView) findViewById(R.id.center_btn1);
		tabJx = (TextView) findViewById(R.id.right_btn);
		tabIcon = (ImageView) findViewById(R.id.tab_all_icon);
		tabLine = (FlowLine) findViewById(R.id.tabLine3);
		tabLine.isDrawUnSelection(false);
		// One slot for each of the four tab buttons, whose indices onClick sets from 0 to 3.
		tabLine.setCount(4);

		listView = (PagingListView) findViewById(R.id.paging_list_view);
		adapter = new AccountDetailAdapter(this, null);
		listView.setAdapter(adapter);
		pager = new PagingController(listView);
		listView.setOnLoadListener(new DetailLoadListener(this));

		tabAll.setOnClickListener(this);
		tabRz.setOnClickListener(this);
		tabLq.setOnClickListener(this);
		tabJx.setOnClickListener(this);
	}

	/**
	 * 请求指定页的账户明细
	 * 
	 * @param pageNo
	 */
	private void loadPage(int pageNo, String type) {
		// Only the first page shows the blocking progress dialog; later pages load behind the
		// list.
		if (pageNo == 1) {
			ProgressDialogUtil.show(this, null);
		}
		// Records which tab this request belongs to. Its reply is handed on with pendingKey set to
		// that tab; onServerMessage drops it if the user has switched tab since.
		final String requestKey = typeKey;
		AccountInfoRequestVo vo = new AccountInfoRequestVo();
		vo.setPageNo(pageNo);
		vo.setAccountType(accountType);
		vo.setPolicyCode(policyCode);
		vo.setAccountCode(accountCode);
		vo.setType(type);
		NetClient.send(this, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				pendingKey = requestKey;
				requestHandler.handleMessage(msg);
			}
		}, "6099", vo);
	}

	/**
	 * 点击不同的标签（TAB）时，有缓存则直接显示，否则重新请求数据
	 */
	private void loadTab(String key, String type) {
		// A tab with no cached rows starts again from page 1 with its label as the type. A cached
		// tab is shown at once, and load-more is reopened only when rows remain on the server.
		if (dataCache.get(key) == null) {
			loadPage(1, type);
		} else {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			adapter.setData(dataCache.get(key));
			listView.closeLoadMore();
			// Example: with 20 cached rows and a total count of 45 the list can load more; at 45
			// of 45 it stays closed.
			if (dataCache.get(key).size() < pagerCache.get(key).getTotalCount()) {
				listView.openLoadMore();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Cleared first, so a click on any other view leaves both empty; no reply can match an
		// empty key, because every load is sent with a tab key.
		typeKey = "";
		typeLabel = "";
		switch (v.getId()) {
		case R.id.left_btn:
			tabLine.setSelection(0);
			typeKey = "all";
			typeLabel = "ALL";
			loadTab(typeKey, typeLabel);
			break;
		case R.id.center_btn:
			tabLine.setSelection(1);
			typeKey = "rz";
			typeLabel = "RZ";
			loadTab(typeKey, typeLabel);
			break;
		case R.id.right_btn:
			tabLine.setSelection(2);
			typeKey = "jx";
			typeLabel = "JX";
			loadTab(typeKey, typeLabel);
			break;
		// The lq button sits at index 3 and jx at index 2, which does not follow the order of the
		// switch cases.
		case R.id.center_btn1:
			tabLine.setSelection(3);
			typeKey = "lq";
			typeLabel = "LQ";
			loadTab(typeKey, typeLabel);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_detail_layout);
		accountType = this.getIntent().getStringExtra("accountType");
		policyCode = this.getIntent().getStringExtra("policyCode");
		accountCode = getIntent().getStringExtra("accountCode");
		initViews();
		typeKey = "all";
		typeLabel = "ALL";
		// The screen opens on the all tab, so the first reply is accepted against typeKey "all".
		loadPage(1, typeLabel);
	}

	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.dismiss();
		if (msg.obj == null) {
			return;
		}

		response = (AccountInOutResponseVo) msg.obj;
		// This check runs before the error handling, so a failed reply for a stale tab leaves the
		// list as it is.
		if (!typeKey.equals(pendingKey))
			return;
		if (response == null || !"200".equals(response.getCode())) {
			response.getMessage();
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			return;
		}

		List<AccountInfoMoneyDetailVo> detailList = response
				.getAccountMoneyList();
		// A reply with no rows shows the empty view and leaves both caches as they are.
		if (detailList == null || detailList.size() <= 0) {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			return;
		}
		listView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		// The first reply for a tab creates its pager and records the total count; later pages
		// only move the page number and add rows.
		pager = pagerCache.get(typeKey);
		if (pager == null) {
			pager = PagingController.get(listView);
			// The server's page number plus one is the next page to ask for, e.g. a reply for page
			// 1 sets 2.
			pager.setPageNumber(response.getPageNo() + 1);
			pager.setTotalCount(response.getTotalCount());
			pager.putData(detailList);
			pagerCache.put(typeKey, pager);
		} else {
			pager.setPageNumber(response.getPageNo() + 1);
			pager.putData(detailList);
		}
		// The pager's data, not just this page, is cached and shown, so the list keeps every page
		// loaded so far for the tab.
		dataCache.put(typeKey, pager.getData());
		adapter.setData(pager.getData());
	}
}
