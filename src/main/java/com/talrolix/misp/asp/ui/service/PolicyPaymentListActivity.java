/*
 * Shows a pageable list of policy payment records and opens the payment search screen for a tapped
 * record. The first page arrives ready-made in the launching intent and is loaded into the
 * PagingController without a network call. Further pages are requested when the list asks to load
 * more. Each reply's page number, total and records are pushed into the same controller, whose
 * data then refills the adapter. The agent code and person flag from the intent go into every page
 * request.
 */
package com.talrolix.misp.asp.ui.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.ui.widget.PagingController;
import com.talrolix.android.ui.widget.PagingListView;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.policy.PolicyPaymentListResponseVO;
import com.talrolix.misp.asp.pub.vo.policy.PolicyPaymentVO;
import com.talrolix.misp.asp.pub.vo.policy.PolicyPremRequestVO;
import com.talrolix.misp.asp.ui.adapter.PolicyPaymentListAdapter;
import com.talrolix.misp.asp.widget.CommonTitleBar;

public class PolicyPaymentListActivity extends AbsActivity {
	/**
	 * Response passed in by the launching screen; it supplies the first page shown.
	 */
	private PolicyPaymentListResponseVO	responseVO;
	private PagingListView				listview;
	private PolicyPaymentListAdapter	adapter;
	private PagingController			controller;
	/**
	 * Read from the intent with a default of true when the extra is absent, then sent with every
	 * page request.
	 */
	private boolean						isperson;
	private String						agentCode;

	@Override
	public void onServerMessage(Message msg) {
		// Any message whose object is not a PolicyPaymentListResponseVO is ignored.
		if (msg.obj != null && msg.obj instanceof PolicyPaymentListResponseVO) {
			PolicyPaymentListResponseVO paymentResponseVO = (PolicyPaymentListResponseVO) msg.obj;
			if ("200".equals(paymentResponseVO.getCode())) {
				// A successful reply with a null or empty list changes nothing, so the controller
				// keeps its previous page number and total.
				if (paymentResponseVO.getPaymentList() != null
						&& paymentResponseVO.getPaymentList().size() > 0) {
					controller.setPageNumber(paymentResponseVO.getPageNo());
					controller.setTotalCount(paymentResponseVO.getTotalCount());
					controller.putData(paymentResponseVO.getPaymentList());
					// The adapter is refilled from the controller's data rather than from the
					// reply alone, so what is displayed is whatever the controller holds after
					// putData.
					adapter.refresh(controller.getData());
					adapter.notifyDataSetChanged();
				}
			} else {
				// Any code other than "200" shows the server's message and leaves the list as it
				// was.
				ToastUtil.showLongToast(this, paymentResponseVO.getShowMessage());
			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		responseVO = (PolicyPaymentListResponseVO) this.getIntent()
				.getSerializableExtra("responseVO");
		isperson = this.getIntent().getBooleanExtra("isperson", true);
		agentCode = this.getIntent().getStringExtra("agentCode");
		setContentView(R.layout.policy_payment_list_activity);

		// findView must run after setContentView, since it looks up views in this layout. It must
		// also run after the extras are read, since it ends by loading the first page from
		// responseVO.
		findView();
	}

	private void findView() {
		CommonTitleBar title = (CommonTitleBar) findViewById(R.id.policy_payment_list_title);
		title.setBackBtnVisible();
		title.setTitleName("保单缴费查询");
		listview = (PagingListView) findViewById(R.id.payment_list);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				PolicyPaymentVO paymentVO = (PolicyPaymentVO) parent
						.getAdapter().getItem(position);
				Intent intent = new Intent();
				intent.putExtra("policycode", paymentVO.getPolicyCode());
				intent.putExtra("comeFrom", "PolicyPaymentListActivity");
				intent.setClass(PolicyPaymentListActivity.this,
						PolicyPaymentSearchActivity.class);
				PolicyPaymentListActivity.this.startActivity(intent);
			}
		});

		// Starts with no data; rows appear only once refreshData or a server reply calls refresh.
		adapter = new PolicyPaymentListAdapter(this, null);
		listview.setAdapter(adapter);

		// The controller is bound to the list view and holds the paging state (page number, total
		// count, data) shared by refreshData, onServerMessage and the load listener.
		controller = new PagingController(listview);
		listview.setOnLoadListener(new PagingListView.OnLoadListener() {
			@Override
			public void onLoad() {
				if (controller.isCallLoadMore()) {
					// Requests the page after the controller's current one, e.g. page 3 when page
					// 2 was last stored; onServerMessage then stores the reply's page number.
					getData(controller.getPageNumber() + 1);
				}
			}
		});
		refreshData();
	}

	/**
	 * Builds the page request from the intent's agent code and person flag and sends it with
	 * service code "5066"; the reply comes back through onServerMessage.
	 */
	void getData(int pageNo) {
		PolicyPremRequestVO requestVO = new PolicyPremRequestVO();
		requestVO.setAgentCode(agentCode);
		requestVO.setPerson(isperson);
		requestVO.setPageNO(pageNo);
		HttpClient.requestTextSetUser(this, requestHandler, "5066", requestVO);
	}

	private void refreshData() {
		// Only a non-null response with at least one record seeds the controller; otherwise the
		// list stays empty and no request is sent from here.
		if (responseVO != null && responseVO.getPaymentList() != null
				&& responseVO.getPaymentList().size() > 0) {
			controller.setPageNumber(responseVO.getPageNo());
			controller.setTotalCount(responseVO.getTotalCount());
			controller.putData(responseVO.getPaymentList());
			adapter.refresh(controller.getData());
		}
	}
}
