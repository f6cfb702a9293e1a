/*
 * Shows the user's prize history as a list that loads more pages on scroll. onCreate sets up the
 * views and requests page 1 of service "6025" behind a progress dialog. onServerMessage adds each
 * non-empty prize list to a PagingController kept in cacheMap, then gives the adapter the combined
 * data. The list's load listener asks that controller whether more remain and requests its stored
 * page number. alertShow separates a first page with no data, which shows the alert image, from a
 * later one, which only closes the loading footer.
 */
package com.talrolix.misp.asp.ui.sell.agentmission.integrald;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.ui.widget.PagingController;
import com.talrolix.android.ui.widget.PagingListView;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.agent.point.PointVO;
import com.talrolix.misp.asp.pub.vo.agent.point.PrizeHistoryResponseVO;
import com.talrolix.misp.asp.ui.adapter.IntegralWinningAdapter;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntegralWinningrecordActivity extends AbsActivity {
	private IntegralWinningAdapter adapter;
	private PagingListView listWining;
	private PagingController controller;
	/**
	 * Only the key in currentTab, "0", is ever put or read.
	 */
	private Map<String,PagingController> cacheMap = new HashMap<String,PagingController>();
	private String currentTab="0";
	private ImageView alert;
	
	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.closeDefalutProgerss();
		if (msg.obj != null) {
			PrizeHistoryResponseVO responseVO = (PrizeHistoryResponseVO) msg.obj;
			if (responseVO != null && "200".equals(responseVO.getCode())) {
				listWining.setVisibility(View.VISIBLE);
				alert.setVisibility(View.GONE);
				// A successful reply with a null or empty list goes to alertShow instead of the
				// adapter.
				List<PointVO> prizeList=responseVO.getPrizeList();
				if(prizeList!=null && prizeList.size()>0){
					 controller =  cacheMap.get(currentTab);
					 if(controller==null){
						 // The first non-empty reply creates and caches the controller with the
						 // total count. Later replies reuse it and only advance the page and
						 // append.
						 controller = PagingController.get(listWining);
						 // The next page is the server's pageNo plus one, e.g. pageNo 3 stores 4
						 // for the next onLoad.
						 controller.setPageNumber(responseVO.getPageNo().intValue()+1);
						 controller.setTotalCount(responseVO.getTotalCount());
						 controller.putData(prizeList);
						 cacheMap.put(currentTab,controller);
					 }else{
						 controller.setPageNumber(responseVO.getPageNo().intValue()+1);
						 controller.putData(prizeList);
					 }
					 adapter.reFresh(controller.getData());
				}else{
					 alertShow();
				}

			} else {
				alertShow();
				ToastUtil.showShortToast(IntegralWinningrecordActivity.this, responseVO.getMessage());
			}
		} else {
			alertShow();
		}
	}
	public void alertShow() {
		// A stored page number other than 1 means some rows are already showing. In that case the
		// loading footer is closed and the list stays visible.
		if((cacheMap.size()!=0)&&cacheMap.get(currentTab).getPageNumber()!=1){
			 listWining.closeLoadingView();
		}else{
			listWining.setVisibility(View.GONE);
			 alert.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.integral_winningrecord_activity);
		initView();
		initData(1);
	}

	private void initData(int page) {
		// The progress dialog is shown only for the first page. Later loads use the list footer.
		if (page == 1) {
			ProgressDialogUtil.showStyle1Progerss(this, null);
		}
		MapRequestVO requestVO = new MapRequestVO();
		requestVO.put("pageNo", page);
		HttpClient.requestTextSetUser(this, requestHandler, "6025", requestVO);
	}

	private void initView() {
		CommonTitleBar drawTitle =(CommonTitleBar) findViewById(R.id.integral_winningrecord_title);
		drawTitle.setTitleName("中奖纪录");
		drawTitle.setBackBtnVisible();
		listWining = (PagingListView) findViewById(R.id.lv_wining);
		alert = (ImageView) findViewById(R.id.winning_alert);
		adapter = new IntegralWinningAdapter(this);
		listWining.setAdapter(adapter);
		controller=new PagingController(listWining);
		listWining.setOnLoadListener(new PagingListView.OnLoadListener() {
			@Override
			public void onLoad() {
				// Requests the page number stored from the last reply, and only when the
				// controller reports that more should load.
				if (cacheMap.get(currentTab).isCallLoadMore()) {
					initData(cacheMap.get(currentTab).getPageNumber());
				}
			}
		});
	}
}
