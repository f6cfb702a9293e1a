/*
 * Lists the user's claim applications page by page and opens the matching screen for a tapped one.
 * onCreate requests page 1 with request code 7029. onServerMessage stores each non-empty page in a
 * PagingController cached under currentTab, sets the next page number and refreshes the adapter
 * from the controller's data. The list's load listener asks for that next page when the controller
 * allows it, and alertShow chooses between the empty-state view and just closing the loading
 * footer.
 */
package com.talrolix.misp.asp.ui.sell.claims;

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
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.claim.ClaimCaseListResponseVO;
import com.talrolix.misp.asp.pub.vo.claim.ClaimCaseVO;
import com.talrolix.misp.asp.ui.adapter.ClaimCastAdapter;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @DESCRIPTION: 申请记录界面
 * @FileName: com.talrolix.misp.asp.ui.sell.claims.ApplicationRecordActivity.java
 *
 */
public class ApplicationRecordActivity extends AbsActivity {

	private PagingListView listQuestion;
	private RelativeLayout alert;
	private ClaimCastAdapter adapter;
	private PagingController controller;
	/**
	 * One PagingController per tab key; currentTab is only set at its declaration, so a single
	 * entry keyed 0 is used.
	 */
	private Map<String, PagingController> cacheMap = new HashMap<String, PagingController>();
	private String currentTab = "0";
	private List<ClaimCaseVO> claimcaseList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insure_question_activity);
		initView();
		initData(1);
	}

	private void initData(int pageNo) {
		// Only the first page shows the blocking dialog; later pages rely on the list's loading
		// footer.
		if (pageNo == 1) {
			ProgressDialogUtil.showStyle1Progerss(this, null);
		}
		MapRequestVO registerRequestVO = new MapRequestVO();
		registerRequestVO.put("pageNo", pageNo);

		HttpClient.requestTextSetUser(this, requestHandler, "7029", registerRequestVO);
	}

	private void initView() {
		CommonTitleBar drawTitle = (CommonTitleBar) findViewById(R.id.question_title);
		drawTitle.setTitleName("申请记录");
		drawTitle.setBackBtnVisible();

		listQuestion = (PagingListView) findViewById(R.id.lv_question);
		alert = (RelativeLayout) findViewById(R.id.question_alert);
		adapter = new ClaimCastAdapter(this);
		listQuestion.setAdapter(adapter);
		controller = new PagingController(listQuestion);
		listQuestion.setOnLoadListener(new PagingListView.OnLoadListener() {
			@Override
			public void onLoad() {
				// 加载下一页数据
				if (cacheMap.get(currentTab).isCallLoadMore()) {
					// getPageNumber holds the next page to request, which onServerMessage sets to
					// the returned pageNo plus one.
					initData(cacheMap.get(currentTab).getPageNumber());
				}
			}
		});

		listQuestion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				ClaimCaseVO claimCaseVO = (ClaimCaseVO) parent.getAdapter().getItem(position);
				String acceptNo = claimCaseVO.getAcceptNo();// 受理号 进详情用
				String name = claimCaseVO.getApplyName();
				long caseStatus = claimCaseVO.getCaseStatus();// 案件状态
				String gender = claimCaseVO.getApplyGender();
				String code = claimCaseVO.getApplyCertiCode();
				// The long status is compared as text, so 101 becomes "101". Status 101 opens
				// ElectronicSignatureActivity with the applicant's name, gender and certificate
				// number, and 102 opens ElectronicSignPolicyActivity; both pass backHome as true.
				// Any other status opens ClaimDetailsActivity with the poster flag.
				String casestatus = caseStatus + "";
				if ("101".equals(casestatus)) {

					Intent intent = new Intent(ApplicationRecordActivity.this, ElectronicSignatureActivity.class);
					intent.putExtra("acceptNo", acceptNo);
					intent.putExtra("backHome", true);
					intent.putExtra("beneName", name);
					intent.putExtra("gender", gender);
					intent.putExtra("certiCode", code);

					startActivity(intent);
				} else if ("102".equals(casestatus)) {
					Intent intent = new Intent(ApplicationRecordActivity.this, ElectronicSignPolicyActivity.class);
					intent.putExtra("acceptNo", acceptNo);
					intent.putExtra("backHome", true);
					startActivity(intent);
				} else {
					Intent intent = new Intent(ApplicationRecordActivity.this, ClaimDetailsActivity.class);
					intent.putExtra("acceptNo", acceptNo);
					intent.putExtra("showPoster", claimCaseVO.isShowPosterFlag());
					startActivity(intent);
				}

			}
		});

	}

	@Override
	public void onServerMessage(Message msg) {
		// Closed on every reply, including replies for later pages where no dialog was shown.
		ProgressDialogUtil.closeDefalutProgerss();
		if (msg.obj != null) {
			ClaimCaseListResponseVO responseVO = (ClaimCaseListResponseVO) msg.obj;
			if (responseVO != null && "200".equals(responseVO.getCode())) {

				listQuestion.setVisibility(View.VISIBLE);
				alert.setVisibility(View.GONE);

				claimcaseList = responseVO.getClaimCaseList();
				if (claimcaseList != null && claimcaseList.size() > 0) {
					// The first non-empty page creates the controller and records the total count;
					// later pages only move the page number forward and add their rows, so a reply
					// for page 2 sets the next page to 3.
					controller = cacheMap.get(currentTab);
					if (controller == null) {
						controller = PagingController.get(listQuestion);
						controller.setPageNumber(responseVO.getPageNo().intValue() + 1);
						controller.setTotalCount(responseVO.getTotalCount());
						controller.putData(claimcaseList);
						cacheMap.put(currentTab, controller);
					} else {
						controller.setPageNumber(responseVO.getPageNo().intValue() + 1);
						controller.putData(claimcaseList);
					}

					adapter.reFresh(controller.getData());
				} else {
					alertShow();
				}
			} else {
				alertShow();
				ToastUtil.showShortToast(ApplicationRecordActivity.this, responseVO.getMessage());
			}
		} else {
			alertShow();
		}
	}

	/**
	 * Shows the empty-state view when nothing has been cached yet or the next page is still 1.
	 * Once a page has loaded, a failed or empty later page only closes the loading footer, so the
	 * rows already loaded stay visible.
	 */
	private void alertShow() {
		if (cacheMap.size() == 0 || cacheMap.get(currentTab).getPageNumber() == 1) {
			listQuestion.setVisibility(View.GONE);
			alert.setVisibility(View.VISIBLE);
		} else {
			listQuestion.closeLoadingView();
		}
	}
}
