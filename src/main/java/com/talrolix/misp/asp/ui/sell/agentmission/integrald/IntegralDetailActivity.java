/*
 * Shows the user's total points and a paged list of point changes. onCreate builds the views, then
 * requests page 1 of service "6026" behind a progress dialog. Each reply updates the total and
 * adds its records to a PagingController kept in cacheMap under currentTab. The adapter is then
 * refreshed with all records gathered so far. When the list scrolls to the end, it asks the cached
 * controller for the next page. alertShow either closes the loading footer (later pages) or swaps
 * the list for the empty-state view (first page).
 */
package com.talrolix.misp.asp.ui.sell.agentmission.integrald;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.ui.widget.PagingController;
import com.talrolix.android.ui.widget.PagingListView;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.agent.point.PointChangeResponseVO;
import com.talrolix.misp.asp.pub.vo.agent.point.PointVO;
import com.talrolix.misp.asp.ui.adapter.IntegralDetailAdapter;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntegralDetailActivity extends AbsActivity {
	private TextView point;
	private PagingListView listDetail;
	private IntegralDetailAdapter adapter;
	private PagingController controller;
	/**
	 * Holds one controller per tab key. currentTab is only set at its declaration, so only key "0"
	 * is used.
	 */
	private Map<String,PagingController> cacheMap = new HashMap<String,PagingController>();
	private List<PointVO> changeVOList;
	private String currentTab="0";
	private long totalPoints;
	private RelativeLayout alert;

	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.closeDefalutProgerss();
		if (msg.obj != null) {
			PointChangeResponseVO responseVO = (PointChangeResponseVO) msg.obj;
			if (responseVO != null && "200".equals(responseVO.getCode())) {
				listDetail.setVisibility(View.VISIBLE);
				alert.setVisibility(View.GONE);
				changeVOList=responseVO.getChangeVOList();
				// The total is shown from every successful reply, even one with no records.
				totalPoints = responseVO.getTotalPoints();
				point.setText(totalPoints+"");
				if(changeVOList!=null && changeVOList.size()>0){
					 controller =  cacheMap.get(currentTab);
					 if(controller==null){
						 // The first non-empty reply creates the controller and records totalCount
						 // once. Later replies only move the page forward and append records.
						 controller = PagingController.get(listDetail);
						 // Stores the next page to request, the server pageNo plus one. A reply
						 // for page 1 stores 2, which onLoad then requests.
						 controller.setPageNumber(responseVO.getPageNo().intValue()+1);
						 controller.setTotalCount(responseVO.getTotalCount());
						 controller.putData(changeVOList);
						 cacheMap.put(currentTab,controller);
					 }else{
						 controller.setPageNumber(responseVO.getPageNo().intValue()+1);
						 controller.putData(changeVOList);
					 }
					 // Passes all records the controller has gathered, not only this page.
					 adapter.reFresh(controller.getData());
				}else{
					alertShow();
				}
				
			} else {
				alertShow();
				ToastUtil.showShortToast(IntegralDetailActivity.this, responseVO.getMessage());
			}
		}else{
			alertShow();
		}

	}
	private void alertShow(){
		 // Once a page has loaded, the next page number is above 1. An empty or failed later page
		 // then only closes the loading footer and keeps the rows. Otherwise the list is replaced
		 // by the alert.
		 if((cacheMap.size()!=0)&&cacheMap.get(currentTab).getPageNumber()!=1){
			 listDetail.closeLoadingView();
		 }else{
			 listDetail.setVisibility(View.GONE);
			 alert.setVisibility(View.VISIBLE);
		 }
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.integral_detail_activity);
		initView();
		initData(1);
	}

	private void initData(int page) {
		// Only the first page uses the progress dialog. Later pages rely on the list's loading
		// footer, which alertShow or the controller closes.
		if(page==1){
		    ProgressDialogUtil.showStyle1Progerss(this, null);
		}
		MapRequestVO requestVO = new MapRequestVO();
		requestVO.put("pageNo", page);
		HttpClient.requestTextSetUser(this, requestHandler, "6026", requestVO);
	}

	private void initView() {
		CommonTitleBar drawTitle =(CommonTitleBar) findViewById(R.id.integral_detail_title);
		drawTitle.setTitleName("积分明细");
		drawTitle.setBackBtnVisible();
		point = (TextView) findViewById(R.id.use_point);
		listDetail = (PagingListView) findViewById(R.id.lv_detail);
		alert = (RelativeLayout) findViewById(R.id.detail_alert);
		adapter = new IntegralDetailAdapter(this);
		listDetail.setAdapter(adapter);
		// onLoad reads its controller from cacheMap, not from this field. onServerMessage replaces
		// this field on every non-empty reply.
		controller=new PagingController(listDetail);
		listDetail.setOnLoadListener(new PagingListView.OnLoadListener() {
			@Override
			public void onLoad() {
				// isCallLoadMore decides whether another page is requested, using the page number
				// stored from the last reply.
				if (cacheMap.get(currentTab).isCallLoadMore()) {
					initData(cacheMap.get(currentTab).getPageNumber());
				}
			}
		});
	}
}
