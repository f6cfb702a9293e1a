/*
 * Shows the customer's borrowable amounts as a paged list. The customer arrives as the
 * serializable extra "customerVO" and is sent with each page number in request 6098. Every reply
 * goes into one PagingController, cached under the fixed key in pageKey, which gathers pages for
 * the adapter. The first page shows a progress dialog and the empty view covers errors and empty
 * replies.
 */
package com.talrolix.misp.asp.ui.sell.customernew;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.talrolix.android.util.ui.ProgressDialogUtil;
import com.talrolix.android.util.ui.ToastUtil;
import com.talrolix.android.net.NetClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.ui.widget.PagingController;
import com.talrolix.android.ui.widget.PagingListView;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.customer.AccountBorrowListVo;
import com.talrolix.misp.asp.pub.vo.customer.AccountDetailResponseVo;
import com.talrolix.misp.asp.pub.vo.customer.AccountInfoRequestVo;
import com.talrolix.misp.asp.pub.vo.customer.CustomerVO;
import com.talrolix.misp.asp.ui.adapter.BorrowMoneyAdapter;
import com.talrolix.misp.asp.widget.CommonTitleBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 可借款金额类
 */
public class BorrowMoneyDetailActivity extends AbsActivity {
	
	private CommonTitleBar titleBar;
	private PagingController pager;
	private RelativeLayout emptyView;
	private PagingListView listView;
	private BorrowMoneyAdapter adapter;
	private CustomerVO customer;
	Map<String, PagingController> pagerCache = new HashMap<String, PagingController>();
	/**
	 * The screen has a single list, so this one key is the only entry in pagerCache.
	 */
	String pageKey = "0";

	private void initViews() {
		titleBar = (CommonTitleBar) findViewById(R.id.title_bar);
		titleBar.setTitleName("可借款金额");
		titleBar.showBackButton();
		
		emptyView = (RelativeLayout) findViewById(R.id.empty_view);
		
		listView = (PagingListView) findViewById(R.id.borrow_money_detail);
		adapter = new BorrowMoneyAdapter(this,null);
		listView.setAdapter(adapter);
		
		pager = new PagingController(listView);
		listView.setOnLoadListener(new BorrowLoadListener(this));
	}
	
	/**
	 * 组包发送信息
	 */
	final void loadPage(int pageNo) {
		// Not private, so other classes in the package can ask for later pages; only page 1 blocks
		// with the progress dialog.
		if (pageNo == 1) {
			ProgressDialogUtil.show(this, null);
		}
		AccountInfoRequestVo vo = new AccountInfoRequestVo();
		vo.setPageNo(pageNo);
		vo.setCustomer(customer);
		NetClient.send(this, requestHandler, "6098", vo);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.borrow_money_detail_layout);
		customer = (CustomerVO) getIntent().getSerializableExtra("customerVO");
		initViews();
		loadPage(1);
	}

	/**
	 * 解析服务端返回的信息
	 */
	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.dismiss();
		if (msg.obj == null) {
			return;			
		}
		AccountDetailResponseVo vo = (AccountDetailResponseVo) msg.obj;
		if (vo == null || !"200".equals(vo.getCode())) {
			// Any code other than "200" shows the server's message and swaps the list for the
			// empty view.
			ToastUtil.show(this, vo.getMessage());
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			return;
		}
		List<AccountBorrowListVo> borrowList = vo.getAccountBorrowList();
		if(borrowList == null || borrowList.size() <= 0){
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			return;
		}
		listView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		// The first reply creates the pager and records the total count; later ones update the
		// next page number and add rows. Example: a reply for page 1 sets the next page to 2.
		pager = pagerCache.get(pageKey);
		if (pager == null) {
			pager = PagingController.get(listView);
			pager.setPageNumber(vo.getPageNo() + 1);
			pager.setTotalCount(vo.getTotalCount());
			pager.putData(borrowList);
			pagerCache.put(pageKey, pager);
		} else {
			pager.setPageNumber(vo.getPageNo() + 1);
			pager.putData(borrowList);
		}
		adapter.setData(pager.getData());
	}
}
