/*
 * Shows purchase records as a paged list and links from the title bar to SendRecordActivity.
 * getData posts a paged order-list request for a fixed coupon configuration. onServerMessage
 * stores each non-empty page in the PagingController, refreshes BuyingRecordAdapter from the
 * controller's data and hides the empty-state text. The list's load listener asks for the next
 * page only when the controller allows it.
 */
package com.talrolix.misp.asp.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.ui.widget.PagingController;
import com.talrolix.android.ui.widget.PagingListView;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.promotions.CouponOrderListRequestVO;
import com.talrolix.misp.asp.pub.vo.promotions.CouponOrderListResponseVO;
import com.talrolix.misp.asp.pub.vo.promotions.CouponOrderVO;
import com.talrolix.misp.asp.ui.adapter.BuyingRecordAdapter;
import com.talrolix.misp.asp.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

public class RecordsListActivity extends AbsActivity{
	
	private PagingController controller;
	
	/**
	 * Starts as an empty list so the adapter has something to read before the first response.
	 * onServerMessage later replaces this reference with each response's list.
	 */
	private List<CouponOrderVO> orderList = new ArrayList<CouponOrderVO>();
	private BuyingRecordAdapter adapter;
	private TextView alert;

	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.closeDefalutProgerss();
		if(msg.obj != null){
			CouponOrderListResponseVO responseVO = (CouponOrderListResponseVO)msg.obj;
			if(responseVO.getCode().equals("200")){
				orderList = responseVO.getOrderList();
				// An empty or missing page shows the alert text, even when rows from earlier pages
				// are still listed. A non-200 code shows the response's message as a long toast.
				if(orderList != null && orderList.size() > 0){
					controller.setPageNumber(responseVO.getPageNo());
					controller.setTotalCount(responseVO.getTotalCount());
					controller.putData(orderList);
					adapter.refresh(controller.getData());
					alert.setVisibility(View.GONE);
				}else {
					alert.setVisibility(View.VISIBLE);
				}
			}else {
				ToastUtil.showLongToast(getApplicationContext(), responseVO.getMessage());
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.records_list);
		CommonTitleBar title = (CommonTitleBar) findViewById(R.id.records_title);
		title.setBackBtnVisible();
		title.setTitleName("购买记录");
		title.setRightImageAndMargin(R.drawable.send_records);
		title.setRightImageClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RecordsListActivity.this, SendRecordActivity.class);
				startActivity(intent);
			}
		});
		PagingListView listView = (PagingListView) findViewById(R.id.records_list);
		controller = new PagingController(listView);
		listView.setOnLoadListener(new PagingListView.OnLoadListener() {
			
			@Override
			public void onLoad() {
				if(controller.isCallLoadMore()){
					getData(controller.getPageNumber()+1);
				}
			}
		});
		
		alert = (TextView) findViewById(R.id.buying_alert);
		adapter = new BuyingRecordAdapter(this, orderList);
		listView.setAdapter(adapter);
		getData(1);
	}
	
	
	private void getData(int pageNo){
		CouponOrderListRequestVO requestVO = new CouponOrderListRequestVO();
		requestVO.setPageNo(pageNo);
		requestVO.setCouponConfigId(10004L);
		// Only page 1 shows the progress dialog. Pages loaded by scrolling do not.
		if(pageNo == 1){
			ProgressDialogUtil.showStyle1Progerss(this,null);
		}
		HttpClient.requestTextSetUser(this.getApplicationContext(), requestHandler, "5033", requestVO);
	}
	
	
	
	
}
