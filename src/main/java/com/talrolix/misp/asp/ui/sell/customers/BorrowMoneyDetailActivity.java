/*
 * Shows a paged list of a customer's borrowable amounts fetched from the server. onCreate reads
 * the customer from the intent, builds the views and asks for page 1. initData sends request
 * "6098", and the reply comes back in onServerMessage, which adds each page to a PagingController
 * cached in cacheMap under currentTab. Scrolling to the end fires the list's load listener, which
 * asks for the page number that the cached controller holds.
 */
package com.talrolix.misp.asp.ui.sell.customers;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.ui.widget.PagingController;
import com.talrolix.android.ui.widget.PagingListView;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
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
 * 可借款金额
 */
public class BorrowMoneyDetailActivity extends AbsActivity{

	private CommonTitleBar title;
    private RelativeLayout rel_nodata;
	private PagingListView borowmoney_list;
	/**
	 * Holds the current tab's controller; onServerMessage replaces it with the one cached in
	 * cacheMap.
	 */
	private PagingController controller;//缓存数据
	private BorrowMoneyAdapter adapter;
	private CustomerVO customerVO;
	 /**
	  * Keyed by tab id. An entry exists only after a non-empty page has arrived, and its absence
	  * decides whether the no-data view is shown.
	  */
	 private Map<String, PagingController> cacheMap = new HashMap<String, PagingController>();
	 /**
	  * Never changed here, so every page lands in the entry "0".
	  */
	 private String currentTab = "0";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.borrowmoneydetailactivity);
		customerVO = (CustomerVO) getIntent().getSerializableExtra("customerVO");//获取用户VO
		initView();
		initData(1);
	}
	
	private void initData(int pageNo) {
		
		
		// Only the first page gets the progress dialog, but onServerMessage closes it on every
		// reply, including replies to later pages.
		if(pageNo == 1){//第一次加载进入页面时显示加载中效果
			ProgressDialogUtil.showStyle1Progerss(this, null);
		}
		AccountInfoRequestVo requestVo = new AccountInfoRequestVo();
		requestVo.setPageNo(pageNo);
		requestVo.setCustomer(customerVO);
		// The reply is delivered asynchronously to onServerMessage through requestHandler.
		HttpClient.requestTextSetUser(this, requestHandler, "6098", requestVo);
	}
	
	@Override
	public void onServerMessage(Message msg){
		// Closed first so the dialog goes away even when the reply has no body.
		ProgressDialogUtil.closeDefalutProgerss();
		if(msg.obj == null) {
			return;
		}
		//处理返回信息
		AccountDetailResponseVo responseVo = (AccountDetailResponseVo) msg.obj;
		if(responseVo != null && "200".equals(responseVo.getCode())){ //获取信息成功
			List<AccountBorrowListVo> borrowList = responseVo.getAccountBorrowList();
			if(borrowList != null && borrowList.size() > 0){
				borowmoney_list.setVisibility(View.VISIBLE);
		        rel_nodata.setVisibility(View.GONE);
				controller = cacheMap.get(currentTab);
				if(controller == null){//没有缓存数据
					controller = PagingController.get(borowmoney_list);
					// The stored page number is the next one to request: a reply for page 1 stores
					// 2, so the next onLoad calls initData(2).
					controller.setPageNumber(responseVo.getPageNo().intValue() + 1);
					controller.setTotalCount(responseVo.getTotalCount());
					controller.putData(borrowList);
					cacheMap.put(currentTab, controller);
				}else{//更新数据
					controller.setPageNumber(responseVo.getPageNo().intValue() + 1);
					// Later pages are added to the cached data, and the adapter is then given the
					// whole accumulated list.
					controller.putData(borrowList);
				}
				adapter.reFresh(controller.getData());
			}else if(cacheMap.get(currentTab) == null){//返回数据为空
				// An empty page hides the list only while no earlier page has been loaded.
				borowmoney_list.setVisibility(View.GONE);
		        rel_nodata.setVisibility(View.VISIBLE);
			}
		}else{
			// A failed reply keeps any pages already shown and falls back to the no-data view only
			// when nothing has been loaded yet.
			ToastUtil.showShortToast(this, responseVo.getMessage());
			if(cacheMap.get(currentTab) == null){
				rel_nodata.setVisibility(View.VISIBLE);
				borowmoney_list.setVisibility(View.GONE);
			}
		}
	}
	
	 /**
     * 初始化控件
     */
	private void initView() {
		
		title = (CommonTitleBar) findViewById(R.id.borrowmoney_title);
		title.setTitleName("可借款金额");
		title.setBackBtnVisible();
		rel_nodata = (RelativeLayout) findViewById(R.id.rel_nodata);
		borowmoney_list = (PagingListView) findViewById(R.id.borrowmoney_list);
        adapter = new BorrowMoneyAdapter(this, null);
        borowmoney_list.setAdapter(adapter);
      controller = new PagingController(borowmoney_list);
        borowmoney_list.setOnLoadListener(new PagingListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Loads more only when the cached controller says another page is wanted, passing
                // the page number stored from the last reply.
                if(cacheMap.get(currentTab).isCallLoadMore()) {
                    initData(cacheMap.get(currentTab).getPageNumber());
                }
            }
        });
	}
}
