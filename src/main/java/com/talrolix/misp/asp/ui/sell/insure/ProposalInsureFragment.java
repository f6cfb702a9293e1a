/*
 * Shows a paged list of insurance proposals for the state passed to the constructor, and offers
 * actions on each row through a popup. onCreateView wires up the list and requests page 1 with
 * request code "7002". Replies arrive in onServerMessage through requestHandler: list replies are
 * added through the PagingController and shown in the adapter, while dual-record replies build
 * VcsParams and start the recording flow. Tapping a row stores its policy id, state code and info
 * object in fields, scrolls the row fully into view and opens the popup. The popup's buttons read
 * those fields in onClick, so a row must be tapped before any action can run.
 */
package com.talrolix.misp.asp.ui.sell.insure;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.ui.widget.PagingController;
import com.talrolix.android.ui.widget.PagingListView;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.insurance.InsuranceInfoVO;
import com.talrolix.misp.asp.pub.vo.insurance.InsuranceRequestVO;
import com.talrolix.misp.asp.pub.vo.insurance.InsuranceResponseVO;
import com.talrolix.misp.asp.pub.vo.insure.DualRecordProductResponseVO;
import com.talrolix.misp.asp.pub.vo.insure.DualRecordProductVO;
import com.talrolix.misp.asp.ui.adapter.InsureManagerAdapter;
import com.talrolix.misp.asp.ui.sell.customers.PolicyDetailsActivity;
import com.talrolix.misp.asp.ui.sell.doublerecord.DoubleRecordHelper;
import com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip.PalmInsureUtil;
import com.drarara.kit.bean.BusinessMetaBean;
import com.drarara.kit.bean.VcsParams;
import com.drarara.kit.type.MainTabType;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ProposalInsureFragment extends AbsFragment implements View.OnClickListener {
  	
	//状态key
	public static final String STATE = "state";
	/**
	 * Set only by the one-argument constructor and null after the no-argument one. It is sent as
	 * the request type id and passed on to the details screen.
	 */
	String fragmentState;
	private PagingController controller;
	private PagingListView listView;
	private InsureManagerAdapter managerAdapter;
	private String policyId;
	private InsuranceInfoVO infoVO;
	private String proposalState;
	private PopupWindow porposalPopup;
	private String insureStateCode;
	private List<BusinessMetaBean> businessMetaBeanList = new ArrayList<BusinessMetaBean>();
	/**
	 * Status value in a dual-record reply that means recording should start.
	 */
	public static final String DOUBLERECORD_STATE = "-1";
	public ProposalInsureFragment(){
		
	}
	public ProposalInsureFragment(String fragmentState){
		this.fragmentState = fragmentState;
	}
	@Override
	public void onServerMessage(Message msg) {
		// A null message object only closes the progress dialog.
		if(msg.obj==null){
			ProgressDialogUtil.closeDefalutProgerss();
		}else{
			// Runs for every non-null message before the type checks below, so the helper also
			// receives list and dual-record replies.
			PalmInsureUtil.insureStateResponseJump(getActivity(), policyId,requestHandler,msg);
				if (msg.obj instanceof InsuranceResponseVO) {
					
					ProgressDialogUtil.closeDefalutProgerss();
					InsuranceResponseVO listResponseVO = (InsuranceResponseVO) msg.obj;
					if ("200".equals(listResponseVO.getCode())) {
						List<InsuranceInfoVO> insuranceList = listResponseVO.getInsuranceList();
						listView.setVisibility(View.VISIBLE);
						// A 200 reply with an empty list leaves the list visible and keeps the
						// rows already shown.
						if (insuranceList != null && insuranceList.size() > 0) {
							
							// The next page to request is the server's page plus one. For example,
							// reply page 2 sets the controller to page 3, which onLoad requests
							// next.
							controller.setPageNumber(listResponseVO.getPageNo().intValue() + 1);
							controller.setTotalCount(listResponseVO.getTotalCount());
							controller.putData(insuranceList);
							LogUtil.debug(getClass(), "insuranceList  totalcount :" + listResponseVO.getTotalCount());
							managerAdapter.refreshData(controller.getData());
						} 

					} else {
						listView.setVisibility(View.GONE);
						ToastUtil.showLongToast(this.getActivity(), listResponseVO.getShowMessage());
					}
				} else if (msg.obj instanceof DualRecordProductResponseVO) {
						DualRecordProductResponseVO mapResponseVO = (DualRecordProductResponseVO) msg.obj;
						// Only replies from server code "6103" are handled here. Other replies of
						// this type leave the progress dialog open.
						if ("6103".equals(mapResponseVO.getServerCode())) {
							ProgressDialogUtil.closeDefalutProgerss();
							if (!"200".equals(mapResponseVO.getCode())) {
								ToastUtil.showLongToast(getActivity(), mapResponseVO.getMessage());
							} else {
								//进入双录
								if (DOUBLERECORD_STATE.equals(mapResponseVO.getStatus())) {
									AuthorizationManager.getUserName(getActivity());
									
									VcsParams vcsParams = new VcsParams();
									
									String url = mapResponseVO.getDualRecordUrl();
									
									// Without a URL the recording cannot start, so a toast is
									// shown instead.
									if(TextUtils.isEmpty(url)) {
										ToastUtil.showLongToast(getActivity(), "双录信息获取错误，请重新获取");
									} else {
										vcsParams.setBaseUrl(url);
										String agentId = AuthorizationManager.getUserId(getActivity()).toString();
										vcsParams.setUserName(agentId);
										vcsParams.setOrgName("示例保险");
										vcsParams.setProductEditable(false);
										// Each launch gets a new random transaction id.
										vcsParams.setTransactionId(UUID.randomUUID().toString());
										vcsParams.setProductId(mapResponseVO.getDualRecordUuid());
										vcsParams.setStatusBarColor("black");
										
										// The list field is reused on every launch, so it is
										// cleared first to keep pairs from an earlier reply out of
										// this one.
										if (businessMetaBeanList != null) {
											businessMetaBeanList.clear();
										}
										List<DualRecordProductVO> responseDoubleRescordList = mapResponseVO.getDualRecordProduct();

										if (responseDoubleRescordList != null) {
											setPremBeanList(responseDoubleRescordList);
										}

										vcsParams.setBusinessMetaBeanList(businessMetaBeanList);
										DoubleRecordHelper.startRecored(getActivity(), MainTabType.TAB_BUSINESS, vcsParams);
									}
									
								}
							}

						}
				}
			}
		}
		/**
		 * 根据DualRecordProductVO list设置BusinessMetaBean list，跳过空值
		 * 
		 * @param responseDoubleRescordList
		 */
		private void setPremBeanList(List<DualRecordProductVO> responseDoubleRescordList) {
			// Adds to businessMetaBeanList without clearing it, so callers clear it first. Pairs
			// whose value is null or empty are dropped. For example, three pairs with one empty
			// value give two beans, both marked not editable.
			for (DualRecordProductVO dualRPVO : responseDoubleRescordList) {
				String key = dualRPVO.getKey();
				String value = dualRPVO.getValue();
				BusinessMetaBean businessMetaBean = new BusinessMetaBean();
				businessMetaBean.setKey(key);
				businessMetaBean.setValue(value);
				if (!TextUtils.isEmpty(value)) {
					businessMetaBean.setEditable(false);
					businessMetaBeanList.add(businessMetaBean);
				}
			}
		}

		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.common_listivew, null);
			listView = (PagingListView) view.findViewById(R.id.insure_fragment_listview);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// These fields are read later by onClick and initPop when a popup button is
					// pressed.
					infoVO = (InsuranceInfoVO) parent.getAdapter().getItem(position);
					try {
						policyId = infoVO.getPolicyId();
						proposalState = infoVO.getState();
						insureStateCode = infoVO.getStateCode();
						int positionMove = -1;
						int[] initListViewPos = { -1, -1 };
						parent.getLocationOnScreen(initListViewPos);
						int[] location = { -1, -1 };
						view.getLocationOnScreen(location);
						// 判断条目是否超出列表底部
						int newListPos = parent.getHeight()+initListViewPos[1] - view.getHeight();
						
						// newListPos is the screen y at which a row sits flush with the list
						// bottom. For example, with the list top at 200, list height 1000 and row
						// height 150, it is 1050. A row at y 1100 is scrolled up to that offset,
						// and the popup is drawn at 1050.
						if (newListPos < location[1]) {
							positionMove = newListPos;
							listView.setSelectionFromTop(position, parent.getHeight() - view.getHeight());
							initPop(location, view,position,positionMove);
						} else if (location[1] <= initListViewPos[1]) {
							positionMove = initListViewPos[1];
							listView.setSelectionFromTop(position, 0);
							initPop(location, view,position,positionMove);
						} else {
							// The row is fully visible, so positionMove stays -1 and initPop uses
							// the row's own position.
							initPop(location, view,position,positionMove);
						}
					}catch(Exception e){
						LogUtil.error("InusreManager", "onItemClick========error");
					}
				}
		}); 
			TextView hintView = (TextView) view.findViewById(R.id.common_hint);
			listView.setEmptyView(hintView);
			controller = new PagingController(listView);
			listView.setOnLoadListener(new PagingListView.OnLoadListener() {
				
				@Override
				public void onLoad() {
					LogUtil.debug(getClass(), "  canLoad "+ controller.isCallLoadMore());
					// Requests the controller's stored next page only when the controller allows
					// more loading.
					if(controller.isCallLoadMore()){
						getData(fragmentState, controller.getPageNumber());
					}
				}
			});
			managerAdapter = new InsureManagerAdapter(getActivity());
			listView.setAdapter(managerAdapter);
			// The first page is requested as soon as the view is built.
			getData(fragmentState,1); 
			return view;
		}
	void getData(String state,int pageNo){
			// Only the first page shows the blocking progress dialog.
			if(pageNo==1){
				ProgressDialogUtil.showStyle1Progerss(this.getActivity(), null);
			}
			
			InsuranceRequestVO requestVO = new InsuranceRequestVO();
			requestVO.setTypeId(state);
			requestVO.setPageNO(pageNo);
			// The reply is handled later in onServerMessage.
			HttpClient.requestTextSetUser(this.getActivity(), requestHandler,
					"7002", requestVO);
		}
	
	
	/**
	 * 初始化Popupwindow的值
	 * 
	 * @param location
	 * @param view
	 */
	public void initPop(int[] location, View view,int position,int positionMove) {
		// The popup takes the row's size so it covers the row exactly.
		int width = view.getWidth();
		int height = view.getHeight();
		Drawable backColor = getResources().getDrawable(R.color.proposal_item_defbg);
		// 加入Popup布局，并设置点击事件
		View porposalView = getActivity().getLayoutInflater().
				    inflate(R.layout.insure_proposalinusre_popup, null);
		porposalPopup = new PopupWindow(porposalView, width, height);
		RelativeLayout rel_show = (RelativeLayout) porposalView.findViewById(R.id.rel_show);// 显示
		RelativeLayout rel_palminsure = (RelativeLayout) porposalView.findViewById(R.id.rel_palminsure);// 掌上投
		RelativeLayout rel_doublerecord = (RelativeLayout) porposalView.findViewById(R.id.rel_doublrecord);// 双录

		if (infoVO != null) {
			String doubleRecordTag = infoVO.getNeedDualRecord();
			// The palm-insure entry appears only when the user may use it and the row needs no
			// dual recording. "Y" shows the dual-record entry instead. Otherwise each entry keeps
			// the visibility set in the layout.
			if (AuthorizationManager.checkPalminsureCanUser(getActivity()) && "N".equals(doubleRecordTag)) {
				rel_palminsure.setVisibility(View.VISIBLE);
			} 
			if ("Y".equals(doubleRecordTag)) {
				rel_doublerecord.setVisibility(View.VISIBLE);
			}
			rel_show.setOnClickListener(this);
			rel_palminsure.setOnClickListener(this);
			rel_doublerecord.setOnClickListener(this);
			porposalPopup.setTouchable(true);// 可触摸
			porposalPopup.setFocusable(true);
			porposalPopup.setOutsideTouchable(true);
			porposalPopup.setBackgroundDrawable(backColor);// 设置背景
			// A positive positionMove means onItemClick scrolled the row and chose the y. A value
			// of 0 or -1 falls back to the row's current y.
			if(positionMove>0){
				porposalPopup.showAtLocation(view, Gravity.NO_GRAVITY, location[0], positionMove);// 显示
			}else{	
				porposalPopup.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1]);// 显示
			}
		}

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rel_show: // 查看被点击，进入投保单详情
			// Each branch closes the popup before acting.
			porposalPopup.dismiss();
			if(!TextUtils.isEmpty(insureStateCode)){
				// State code "8" blocks the details screen with a toast. An empty code does
				// nothing.
				if(insureStateCode.equals("8")){
					ToastUtil.showShortToast(getActivity(), "投保书正在录入中，暂不支持查看");
				}else{
					deteailIntent();
				}
			}
			break;
		case R.id.rel_palminsure: // 掌上投被点击
			porposalPopup.dismiss();
			// The reply is routed through onServerMessage to the helper.
			PalmInsureUtil.repuestInusreState(getActivity(), requestHandler, policyId, "Y");
			
			break;
		case R.id.rel_doublrecord: // 双录被点击，取得双录uuid
			porposalPopup.dismiss();
			// Sends the tapped row's send code. The reply is handled in the dual-record branch of
			// onServerMessage.
			PalmInsureUtil.repuestDoubleRecordState(getActivity(), requestHandler, infoVO.getSendCode());
			break;
		}
	}

	private void deteailIntent(){
		Intent intent = new Intent(getActivity(),PolicyDetailsActivity.class);
		// The details screen receives the tapped row's ids, a fixed jump tag and this fragment's
		// state.
		intent.putExtra("policyId", infoVO.getPolicyId());
		intent.putExtra("policyCode", infoVO.getPolicyCode());
		intent.putExtra("jump_tag", "InsureManager");
		LogUtil.debug(getClass(), "  fragmentState "+fragmentState);
		intent.putExtra("typeId", fragmentState);
		startActivity(intent);
	}
}
