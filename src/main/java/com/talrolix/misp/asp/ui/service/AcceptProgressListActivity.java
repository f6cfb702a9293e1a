/*
 * Lists accept-progress results page by page. The first page arrives in the "responseVO" extra
 * from AcceptProgressActivity, along with the filters that produced it. Later pages are asked for
 * with request 5058 when the list wants more rows. PagingController gathers the pages, and after
 * each page the adapter is refreshed from the controller's data. Tapping a row opens the detail
 * screen for that row's send code, with comeFrom set so the detail screen hides its search row.
 */
package com.talrolix.misp.asp.ui.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.ui.widget.PagingController;
import com.talrolix.android.ui.widget.PagingListView;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.policy.AcceptProgressListResponseVO;
import com.talrolix.misp.asp.pub.vo.policy.AcceptProgressRequestVO;
import com.talrolix.misp.asp.pub.vo.policy.AcceptProgressVO;
import com.talrolix.misp.asp.ui.adapter.ServiceSearchAdapter;
import com.talrolix.misp.asp.widget.CommonTitleBar;

/**
 * 承保进度查询
 */
public class AcceptProgressListActivity extends AbsActivity{
	
	private PagingListView listView ;
	private PagingController controller;
	private ServiceSearchAdapter adapter;
	/**
	 * These copies of the first screen's filters are reused for every page request, so later pages
	 * match the first.
	 */
	private boolean isperson ; 
	private String agentCode ;
	private String startDate;
	private String endDate;
	@Override
	public void onServerMessage(Message msg) {
		
		// No progress dialog is used here. A null or empty list is ignored with no message, and a
		// code other than "200" shows a toast.
		if(msg.obj != null){
			AcceptProgressListResponseVO response = (AcceptProgressListResponseVO) msg.obj;
			if("200".equals(response.getCode())){
				
				if(response.getAcceptProgressList() != null && response.getAcceptProgressList().size()>0){
					// The page number taken from the reply is what onLoad adds one to for the next
					// request.
					controller.setPageNumber(response.getPageNo());
					controller.setTotalCount(response.getTotalCount());
					controller.putData(response.getAcceptProgressList());
					adapter.refresh(controller.getData());
					adapter.notifyDataSetChanged();
				}
			}else {
				ToastUtil.showLongToast(this, response.getMessage());
			}
		}
	}

	/**
	 * The first page from the intent; it may be null, and refreshData checks for that.
	 */
	AcceptProgressListResponseVO response = null ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insured_state_activity);
		// Defaults to person scope when the extra is missing.
		isperson = getIntent().getBooleanExtra("isperson", true);
		agentCode = getIntent().getStringExtra("agentCode");
		response = (AcceptProgressListResponseVO) getIntent().getSerializableExtra("responseVO");
		startDate = getIntent().getStringExtra("startDate");
		endDate = getIntent().getStringExtra("endDate");
		findView();
	}
	
	private void findView(){
		
		CommonTitleBar title = (CommonTitleBar) findViewById(R.id.common_title);
		title.setTitleName("承保状态追踪");
		title.setBackBtnVisible();
		
		listView = (PagingListView) findViewById(R.id.product_list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AcceptProgressVO acceptProgress = (AcceptProgressVO) parent.getAdapter().getItem(position);
				Intent intent = new Intent(AcceptProgressListActivity.this, AcceptProgressDetailActivity.class);
				intent.putExtra("sendCode", acceptProgress.getSendCode());
				intent.putExtra("comeFrom", "AcceptProgressListActivity");
				startActivity(intent);
			}
		});
		adapter = new ServiceSearchAdapter(this,null);
		listView.setAdapter(adapter);
		// The controller wraps the list view and keeps the page number, total count and gathered
		// rows.
		controller = new PagingController(listView);
		listView.setOnLoadListener(new PagingListView.OnLoadListener() {
			@Override
			public void onLoad() {
				// isCallLoadMore decides whether another page is fetched. For example, after the
				// page 1 reply this asks for page 2.
				if (controller.isCallLoadMore()) {
					getData(controller.getPageNumber() + 1);
				}
			}
		});
		// Must run after the adapter and controller exist, since it fills both from the intent
		// data.
		refreshData();
	}
	
	void getData(int pageNO){
		AcceptProgressRequestVO reqVO = new AcceptProgressRequestVO();
		reqVO.setUserAgentCode(agentCode);
		reqVO.setPersonal(isperson);
		reqVO.setPageNo(pageNO);
		// "不限制" arrives as the shown text from the first screen and is left out, so that side of
		// the range has no bound.
		if (!TextUtils.isEmpty(startDate) && !"不限制".equals(startDate)) {
			reqVO.setStartDate(startDate);
		}
		if (!TextUtils.isEmpty(endDate) && !"不限制".equals(endDate)) {
			reqVO.setEndDate(endDate);
		}	
		HttpClient.requestTextSetUser(this, requestHandler, "5058", reqVO);
	}
	/**
	 * Follows the same steps as the success path of onServerMessage, but for the page passed in
	 * the intent.
	 */
	private void refreshData() {
		if(response != null && response.getAcceptProgressList()!= null && response.getAcceptProgressList().size()>0){
			controller.setPageNumber(response.getPageNo());
			controller.setTotalCount(response.getTotalCount());
			controller.putData(response.getAcceptProgressList());
			adapter.refresh(controller.getData());
			adapter.notifyDataSetChanged();
		}
	}
}
