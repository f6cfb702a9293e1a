/*
 * Shows one category of insurance policies in a paging list, with the category given by
 * fragmentState. onCreateView builds the list, adapter and paging controller and asks for page 1.
 * Further pages load as the list asks for more. Server replies come back through onServerMessage:
 * list pages under request "7002" and row actions under "7121". Each "7121" request is started by
 * the adapter through request() and stores the row position used when the reply arrives. Tapping a
 * row opens the policy details screen.
 */
package com.talrolix.misp.asp.ui.sell.insure;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.widget.PagingController;
import com.talrolix.android.ui.widget.PagingListView;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.insurance.InsuranceInfoVO;
import com.talrolix.misp.asp.pub.vo.insurance.InsuranceRequestVO;
import com.talrolix.misp.asp.pub.vo.insurance.InsuranceResponseVO;
import com.talrolix.misp.asp.pub.vo.insurance.InsureButtonVO;
import com.talrolix.misp.asp.ui.adapter.InsureManagerAdapter;
import com.talrolix.misp.asp.ui.sell.customers.PolicyDetailsActivity;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import java.util.List;

public class InsureFragment extends AbsFragment implements InsureManagerAdapter.RequestCallBack {
	private View view;
	private PagingController controller;
	private PagingListView listView;
	private InsureManagerAdapter managerAdapter;
	/**
	 * Sent as the type id in every list request and passed to the details screen; it stays null
	 * when the no-argument constructor is used.
	 */
	String fragmentState;

	public InsureFragment() {
	}

	public InsureFragment(String fragmentState) {
		this.fragmentState = fragmentState;
	}

	@Override
	public void onServerMessage(Message msg) {
		// A message with no payload still closes the progress dialog, so a failed request does not
		// leave it on screen.
		if (msg.obj != null) {
			if (msg.obj instanceof InsuranceResponseVO) {
				ProgressDialogUtil.closeDefalutProgerss();
				InsuranceResponseVO listResponseVO = (InsuranceResponseVO)msg.obj;
				if("200".equals(listResponseVO.getCode())){	
					List<InsuranceInfoVO> insuranceList = listResponseVO.getInsuranceList();
					listView.setVisibility(View.VISIBLE);
					// A successful page with no items leaves the controller and adapter as they
					// were.
					if (insuranceList != null && insuranceList.size() > 0) {
						// The controller stores the next page to ask for: a reply with pageNo 1
						// makes the next load request page 2.
						controller.setPageNumber(listResponseVO.getPageNo() + 1);
						controller.setTotalCount(listResponseVO.getTotalCount());
						controller.putData(insuranceList);
						LogUtil.debug(this.getClass(), "insuranceList  totalcount :" + listResponseVO.getTotalCount());
						managerAdapter.refreshData(controller.getData());
					}
				}else{
					// On a non-"200" code the list is hidden and the server message is shown as a
					// toast.
					listView.setVisibility(View.GONE);
					ToastUtil.showLongToast(getActivity(), listResponseVO.getShowMessage());
				}
			}else if(msg.obj instanceof MapResponseVO){
				ProgressDialogUtil.closeDefalutProgerss();
				MapResponseVO responseVO = (MapResponseVO) msg.obj;
				if("200".equals(responseVO.getCode())){
					// Uses the position saved by request(), so the reply updates the row whose
					// action was sent.
					InsuranceInfoVO infoVO = managerAdapter.getItem(mPosition);
					List<InsureButtonVO> buttonList = infoVO.getButtonList();
					for (int i = 0; i < buttonList.size(); i++) {
						InsureButtonVO insureButtonVO = buttonList.get(i);
						String buttonId = insureButtonVO.getButtonId();
						// Button "05" on that row is disabled, and the message says delivery of
						// the policy is already confirmed.
						if("05".equals(buttonId)){
							insureButtonVO.setClickable(false);
							insureButtonVO.setUnclickDesc("保单已确认送达，无需再次操作");
						}
					}
					managerAdapter.notifyDataSetChanged();
				}else{
					ToastUtil.showLongToast(getActivity(), responseVO.getMessage());
				}
			}
		} else {
			ProgressDialogUtil.closeDefalutProgerss();
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.common_listivew, null);
		listView = (PagingListView) view.findViewById(R.id.insure_fragment_listview);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				InsuranceInfoVO infoVO = (InsuranceInfoVO) arg0.getAdapter().getItem(arg2);
				deteailIntent(infoVO);
			}
		});
		TextView hintView = (TextView) view.findViewById(R.id.common_hint);
		listView.setEmptyView(hintView);
		// The controller keeps the page number, total count and data gathered so far for this list
		// view.
		controller = new PagingController(listView);
		listView.setOnLoadListener(new PagingListView.OnLoadListener() {
			@Override
			public void onLoad() {
				LogUtil.debug(this.getClass(), "  canLoad "+ controller.isCallLoadMore());
				// More pages are requested only while the controller allows another load; the page
				// asked for is the one stored from the last reply.
				if (controller.isCallLoadMore()) {
					getData(fragmentState, controller.getPageNumber());	
				}
			}
		});
		// The adapter starts with no data and gets this fragment as its callback, so row buttons
		// reach request().
		managerAdapter = new InsureManagerAdapter(getActivity(), null,fragmentState,this);
		listView.setAdapter(managerAdapter);
		getData(fragmentState, 1);
		return view;
	}

	private void deteailIntent(InsuranceInfoVO infoVO) {
		Intent intent = new Intent(getActivity(),PolicyDetailsActivity.class);
		intent.putExtra("policyId", infoVO.getPolicyId());
		intent.putExtra("policyCode", infoVO.getPolicyCode());
		LogUtil.debug(this.getClass(), "  fragmentState " + fragmentState);
		intent.putExtra("typeId", fragmentState);
		intent.putExtra("jump_tag", "InsureManager");
		startActivity(intent);
	}
	
	/**
	 * Only the first page shows the progress dialog; later pages load without it, but every reply
	 * closes it.
	 */
	void getData(String state, int pageNo) {
		if(pageNo == 1){
			ProgressDialogUtil.showStyle1Progerss(getActivity(), null);
		}
		InsuranceRequestVO requestVO = new InsuranceRequestVO();
		requestVO.setTypeId(state);
		requestVO.setPageNO(pageNo);
		HttpClient.requestTextSetUser(getActivity(),requestHandler, "7002",requestVO);
	}
	/**
	 * Row position of the latest "7121" request; only one is kept, so a later request replaces it
	 * before an earlier reply comes back.
	 */
	int mPosition;
	@Override
	public void request(String policyCode,int position) {
		// Shows the progress dialog and stores the position before sending, so onServerMessage can
		// find the row when the reply arrives.
		ProgressDialogUtil.showStyle1Progerss(getActivity(), null);
		MapRequestVO mapRequestVO = new MapRequestVO();
		mapRequestVO.put("policyCode", policyCode);
		mPosition = position;
		HttpClient.requestTextSetUser(getActivity(),requestHandler, "7121",mapRequestVO);
	}
}
