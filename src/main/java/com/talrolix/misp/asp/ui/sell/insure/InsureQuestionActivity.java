/*
 * Lists the problem items of one policy in a paging list, loading pages from the "7031" request
 * with the policy id sent as the send code. onServerMessage merges each returned page into a
 * PagingController cached under currentTab and refreshes the adapter with the accumulated data. An
 * empty or failed page shows the alert view when nothing has loaded yet, and otherwise only closes
 * the list's loading footer. Scrolling to the end requests the controller's next page number,
 * onResume reloads from page one when the shared "questionback" flag was "1", and tapping a row
 * opens the detail screen with that row's codes.
 */
package com.talrolix.misp.asp.ui.sell.insure;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.ui.widget.PagingController;
import com.talrolix.android.ui.widget.PagingListView;
import com.talrolix.android.util.app.SharedUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.insurance.ProblemDetailVo;
import com.talrolix.misp.asp.pub.vo.insurance.ProblemListResponseVo;
import com.talrolix.misp.asp.pub.vo.insurance.ProblemRequestVo;
import com.talrolix.misp.asp.ui.adapter.InsureQuestionAdapter;
import com.talrolix.misp.asp.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InsureQuestionActivity extends AbsActivity {

	private String policyId;
	private InsureQuestionAdapter adapter;
	private PagingListView listQuestion;
	private RelativeLayout alert;
	private List<ProblemDetailVo> troublePieceList = new ArrayList<ProblemDetailVo>();
	private PagingController controller;
	/**
	 * currentTab keeps its starting value "0" in this class, so the map holds at most one
	 * controller.
	 */
	private Map<String, PagingController> cacheMap = new HashMap<String, PagingController>();
	private String currentTab = "0";// 标记切换状态
	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.closeDefalutProgerss();
		if(msg.obj != null) {
			ProblemListResponseVo responseVO = (ProblemListResponseVo)msg.obj;
			if(responseVO != null && "200".equals(responseVO.getCode())){
				listQuestion.setVisibility(View.VISIBLE);
				alert.setVisibility(View.GONE);
				troublePieceList = responseVO.getTroublePieceList();
				if(troublePieceList != null && troublePieceList.size() > 0){
					// The first non-empty page creates and caches a controller holding the total
					// count; later pages reuse it. Either way the next page becomes pageNo + 1, so
					// a reply for page 1 makes the next load request page 2.
					controller = cacheMap.get(currentTab);
					if(controller == null){
						controller = PagingController.get(listQuestion);
						controller.setPageNumber(responseVO.getPageNo()+1);
						// 按报文返回的总条数控制分页
						controller.setTotalCount(responseVO.getTotalCount());
						controller.putData(troublePieceList);
						cacheMap.put(currentTab,controller);
					}else{
						controller.setPageNumber(responseVO.getPageNo()+1);
						controller.putData(troublePieceList);
					}
					// The adapter gets the controller's accumulated rows, not only the latest
					// page.
					adapter.reFresh(controller.getData());
				}else{
					alertShow();
				}
			}else{
				alertShow();
				ToastUtil.showShortToast(this, responseVO.getMessage());
			}
		}else{
			alertShow();
		}
	}
	private void alertShow() {
 		// The alert replaces the list when no controller is cached yet or the controller's page
 		// number is 1; otherwise rows already loaded stay and only the footer closes.
 		if(cacheMap.size() == 0 || cacheMap.get(currentTab).getPageNumber() == 1){
 			listQuestion.setVisibility(View.GONE);
			alert.setVisibility(View.VISIBLE);
 		}else{
 			listQuestion.closeLoadingView();
 		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insure_question_activity);
		policyId = getIntent().getStringExtra("policyId");
		initView();
		initData(1);
	}
	@Override
	protected void onResume() {
		// The flag is read and then overwritten with "2", so each "1" stored elsewhere causes
		// exactly one reload.
		String back = SharedUtil.getString(this, "questionback");
		SharedUtil.putString(this, "questionback", "2");
		if("1".equals(back)){
			// Clearing the cache makes the reload's first reply build a fresh controller instead
			// of appending to the old rows.
			troublePieceList.clear();
			cacheMap.clear();
			adapter.reFresh(troublePieceList);
			initData(1);
		}
		super.onResume();
	}

	private void initData(int pageNo) {
		// The progress dialog is shown for the first page only; later pages rely on the list's
		// loading footer.
		if(pageNo == 1){
			ProgressDialogUtil.showStyle1Progerss(this,null);
		}
		ProblemRequestVo requestVO = new ProblemRequestVo();
		requestVO.setPageNo(pageNo);
		requestVO.setSendCode(policyId);
		HttpClient.requestTextSetUser(this,requestHandler,"7031",requestVO );	
	}



	private void initView() {
		CommonTitleBar drawTitle = (CommonTitleBar)findViewById(R.id.question_title);
		drawTitle.setTitleName("问题件");
		drawTitle.setBackBtnVisible();
		listQuestion = (PagingListView)findViewById(R.id.lv_question);
		alert = (RelativeLayout)findViewById(R.id.question_alert);
		adapter = new InsureQuestionAdapter(this);
		listQuestion.setAdapter(adapter);
		// This controller is not used for paging; onServerMessage and onLoad work with the one
		// cached in cacheMap.
		controller = new PagingController(listQuestion);
		listQuestion.setOnLoadListener(new PagingListView.OnLoadListener() {
			@Override
			public void onLoad() {
				//进行判断看是否可以加载下一页
				if(cacheMap.get(currentTab).isCallLoadMore()){
					// Requests the page number that the last reply stored in the cached
					// controller.
					initData(cacheMap.get(currentTab).getPageNumber());
				}
			}
		});
		listQuestion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped row's codes and the policy id are passed on as extras to the detail
				// screen.
				ProblemDetailVo troublePieceDetailVo = (ProblemDetailVo)parent.getAdapter().getItem(position);
				String checkAdviceNoteCode = troublePieceDetailVo.getCheckAdviceNoteCode();
				String sendCode = troublePieceDetailVo.getSendCode();
				String typeCode = troublePieceDetailVo.getTypeCode();
				Intent intent = new Intent(InsureQuestionActivity.this, InsureQuestionDetailActivity.class);
				intent.putExtra("checkAdviceNoteCode", checkAdviceNoteCode);
				intent.putExtra("sendCode", sendCode);
				intent.putExtra("policyId", policyId);
				intent.putExtra("typeCode", typeCode);
				startActivity(intent);
			}
		});
	}

}
