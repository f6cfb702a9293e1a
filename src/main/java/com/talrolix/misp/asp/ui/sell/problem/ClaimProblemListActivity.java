/*
 * Lists claim problem cases page by page and opens ClaimProblemActivity for a tapped case.
 * onResume clears any loaded data and requests page 1 with request 7122. onServerMessage stores
 * each page in a PagingController cached under currentTab and refreshes the adapter, and the load
 * listener set in initView asks for later pages. Empty or failed replies show the empty-state view
 * only when no page is cached or the cached page number is 1; otherwise they only close the list's
 * loading footer.
 */
package com.talrolix.misp.asp.ui.sell.problem;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.ui.widget.PagingController;
import com.talrolix.android.ui.widget.PagingListView;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.claim.ClaimProblemItemVO;
import com.talrolix.misp.asp.pub.vo.claim.ClaimProblemListResponseVO;
import com.talrolix.misp.asp.ui.adapter.ClaimProblemListAdapter;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 理赔问题件列表
 */
public class ClaimProblemListActivity extends AbsActivity{
	private PagingListView listQuestion;
	private RelativeLayout alert;
	private PagingController controller;
	private ClaimProblemListAdapter adapter;
	private List<ClaimProblemItemVO> claimcaseList;
	/**
	 * Paging state per tab key. currentTab stays 0 in this code, so there is at most one entry.
	 */
	private Map<String, PagingController> cacheMap = new HashMap<String, PagingController>();
	private String currentTab = "0";
	private TextView problemType;
	
	@Override
	public void onServerMessage(Message msg) {
		 ProgressDialogUtil.closeDefalutProgerss();
		if(msg.obj != null) {
			ClaimProblemListResponseVO responseVO = (ClaimProblemListResponseVO)msg.obj;
			if(responseVO != null && "200".equals(responseVO.getCode())) {
				listQuestion.setVisibility(View.VISIBLE);
				alert.setVisibility(View.GONE);
				claimcaseList = responseVO.getProblemItemList();
				if(claimcaseList != null && claimcaseList.size() > 0) {
					problemType.setVisibility(View.VISIBLE);
					controller = cacheMap.get(currentTab);
					if(controller == null) {
						
						controller = PagingController.get(listQuestion);
						// The stored page number is the next page to request: a reply for page 1
						// stores 2, which onLoad then sends.
						controller.setPageNumber(responseVO.getPageNo().intValue() + 1);
						controller.setTotalCount(responseVO.getTotalCount());
						controller.putData(claimcaseList);
						cacheMap.put(currentTab, controller);
					} else {
						controller.setPageNumber(responseVO.getPageNo().intValue() + 1);
						controller.putData(claimcaseList);
					}
					adapter.refresh(controller.getData());
				}else {
					alertShow();
				}
			} else {
				alertShow();
				ToastUtil.showShortToast(this, responseVO.getMessage());
			}
		}else {
			alertShow();
		}
	}
	private void alertShow(){
		// Shows the empty state if nothing is cached or the cached page number is 1; otherwise the
		// loaded rows stay and only the loading footer is closed.
		if(cacheMap.size() == 0 || cacheMap.get(currentTab).getPageNumber() == 1) {
			listQuestion.setVisibility(View.GONE);
			problemType.setVisibility(View.GONE);
			alert.setVisibility(View.VISIBLE);
		} else {
			listQuestion.closeLoadingView();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.claim_questionlist_activity);
        initView();
	}
	@Override
    protected void onResume() {
    	super.onResume();
		//控制器中数据清空
		cacheMap.clear();
		if(controller !=null){
			controller.clearData();
			adapter.notifyDataSetChanged();
		}
    	initData(1);
    }
	private void initData(int pageNo) {
		// Only the first page shows the blocking progress dialog; later pages are fetched without
		// it.
		if(pageNo == 1) {
			ProgressDialogUtil.showStyle1Progerss(this, null);
		}
		MapRequestVO  requestVO = new MapRequestVO();
		requestVO.put("pageNo",pageNo);
		HttpClient.requestTextSetUser(this, requestHandler, "7122", requestVO);
	}
	private void initView() {
		CommonTitleBar drawTitle = (CommonTitleBar) findViewById(R.id.claim_title);
		drawTitle.setTitleName("理赔问题件");
		drawTitle.setBackBtnVisible();
		listQuestion = (PagingListView) findViewById(R.id.lv_claim_problem);
		alert= (RelativeLayout) findViewById(R.id.question_alert);
		problemType = (TextView)findViewById(R.id.problem_type);
		adapter = new ClaimProblemListAdapter(this);
		listQuestion.setAdapter(adapter);
		controller = new PagingController(listQuestion);
		listQuestion.setOnLoadListener(new PagingListView.OnLoadListener() {
			@Override
			public void onLoad() {
				// Requests the page number held by the cached controller, which is one past the
				// last page received; a page must already have been cached.
				if(cacheMap.get(currentTab).isCallLoadMore()) {
					initData(cacheMap.get(currentTab).getPageNumber());
				}
			}
		});
		listQuestion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Passes the tapped case's acceptNo, problemSummary and inspectNo, the extras that
				// ClaimProblemActivity reads in onCreate.
				ClaimProblemItemVO claimCaseVO = (ClaimProblemItemVO)parent.getAdapter().getItem(position);
				String acceptNo = claimCaseVO.getAcceptNo();
				String problemSummary = claimCaseVO.getProblemSummary();
				String inspectNo = claimCaseVO.getInspectNo();
				Intent intent = new Intent(ClaimProblemListActivity.this, ClaimProblemActivity.class);
				intent.putExtra("acceptNo", acceptNo);
				intent.putExtra("problemSummary", problemSummary);
				intent.putExtra("inspectNo", inspectNo);
				startActivity(intent);
			}
		});
   }	
}
