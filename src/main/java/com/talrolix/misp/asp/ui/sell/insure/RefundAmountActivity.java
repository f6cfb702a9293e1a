/*
 * Shows a paged deposit list fetched with request code "6059" and opens a detail screen when a row
 * is tapped. Paging controllers are cached per tab key in cacheMap. currentTab stays "0" in the
 * shown code, so one cached controller serves the list. onStart clears the rows and requests page
 * 1. onServerMessage creates or reuses the cached controller, adds the rows and refreshes the
 * adapter. onLoad requests the cached controller's next page.
 */
package com.talrolix.misp.asp.ui.sell.insure;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.ui.widget.PagingController;
import com.talrolix.android.ui.widget.PagingListView;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.advance.DepositAcceptVO;
import com.talrolix.misp.asp.pub.vo.advance.DepositDetailResponseVO;
import com.talrolix.misp.asp.ui.adapter.RefundAmountAdapter;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RefundAmountActivity extends AbsActivity {

	private RefundAmountAdapter adapter;
	private PagingListView RefundAmountList; //订金信息表列表
	private PagingController controller;
	private int totalcount;
	private ImageView alert; // 警示信息
	private Map<String,PagingController> cacheMap =new HashMap<String,PagingController>();
	private String currentTab = "0";
	
	@Override
	public void onServerMessage(Message msg) {
		// The dialog is closed for every reply, whether it succeeded or failed.
		ProgressDialogUtil.closeDefalutProgerss();
		if (msg.obj!=null) {
			// Any non-null message object is treated as a deposit reply.
			DepositDetailResponseVO responseVO = (DepositDetailResponseVO) msg.obj;
			if (responseVO!=null&&"200".equals(responseVO.getCode()) ) {
				RefundAmountList.setVisibility(View.VISIBLE);
				alert.setVisibility(View.GONE);
				List <DepositAcceptVO> depositAcceptVOList = responseVO.getDepositAcceptVOList();
				if(depositAcceptVOList != null && depositAcceptVOList.size()>0 ){
					// The first reply with rows creates and caches the controller and sets the
					// total count once. Later replies only advance the page and add rows.
					controller = cacheMap.get(currentTab);
					if(controller==null){ 
						controller = PagingController.get(RefundAmountList);
						controller.setPageNumber(responseVO.getPageNo().intValue()+ 1);
						totalcount = responseVO.getTotalCount();
						controller.setTotalCount(totalcount);
					 	controller.putData(depositAcceptVOList);
						cacheMap.put(currentTab, controller);
					}else{
						controller.setPageNumber(responseVO.getPageNo().intValue() + 1);
						controller.putData(depositAcceptVOList);
					}
					adapter.reFresh(controller.getData());
				}else{
					// A successful reply with no rows goes to the same handling as a failure.
					alertShow();
				}
			}else {
				alertShow();
				ToastUtil.showShortToast(this, responseVO.getMessage());
			}
		}else {
			alertShow();
		}
	}
	
	public void alertShow() {
		// A cached controller whose page number is not 1 means some rows are already shown. In
		// that case only the loading view closes. For example, after page 1 loads the page number
		// is 2, so an empty next page keeps the list. Otherwise the list is hidden and the alert
		// image shown.
		if (cacheMap.size()!=0&&cacheMap.get(currentTab).getPageNumber() != 1) {
			RefundAmountList.closeLoadingView();
		}else {
			RefundAmountList.setVisibility(View.GONE);
			alert.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.depositlist_activity);
		initView();		
	}
	
	@Override
	protected void onStart() {
		// Clears the current controller's rows before requesting page 1, so returning to the
		// screen does not add the same rows twice.
		controller.getData().clear();
		initData(1);
		super.onStart();
	}
	
	private void initData(int pageNo) {
		// Only the first page shows the blocking progress dialog.
		if (pageNo == 1) {
			ProgressDialogUtil.showStyle1Progerss(this, null);
		}
		MapRequestVO requestVO = new MapRequestVO();
		requestVO.put("pageNo",pageNo);
		HttpClient.requestTextSetUser(this, requestHandler, "6059", requestVO);
	}
	
	private void initView() {
		CommonTitleBar title = (CommonTitleBar)findViewById(R.id.depositlist_title);
		title.setTitleName("订金列表");
		title.setBackBtnVisible();
		
		RefundAmountList = (PagingListView) findViewById(R.id.lv_depositlist);
		alert = (ImageView)findViewById(R.id.depositlist_alert);

		adapter = new RefundAmountAdapter(this);
		RefundAmountList.setAdapter(adapter);

		// This controller exists so onStart has one to clear before any reply. The cached one
		// replaces it after the first reply with rows.
		controller = new PagingController(RefundAmountList);
		RefundAmountList.setOnLoadListener(new PagingListView.OnLoadListener() {
			
			@Override
			public void onLoad() {
				// Paging uses the cached controller for the current tab, not the field.
				if(cacheMap.get(currentTab).isCallLoadMore()){
					initData(cacheMap.get(currentTab).getPageNumber());
				}
				
			}
		});
		RefundAmountList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				DepositAcceptVO  depositAcceptVO = (DepositAcceptVO) parent.getAdapter().getItem(position);
				Intent intent = new Intent(RefundAmountActivity.this, DepositAcceptActivity.class);
				// The tapped row is passed to the detail screen under "depositAcceptVO".
				intent.putExtra("depositAcceptVO", depositAcceptVO);
				startActivity(intent);
			}
		});
	}
	
}
