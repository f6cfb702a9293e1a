/*
 * Shows insurance proposals and policies in five tabs that share one paging list, loads each tab
 * from the server and lets the user view, edit or delete proposal rows. getData sends service 6046
 * for a tab's state and page, and onServerMessage fills a per-tab PagingController and cacheMap.
 * It then calls setCurrentTabByTag, and the tab-change listener restyles the tabs and shows the
 * cached list. The isForUiUpdate flag is raised in getData so its own tab move skips the listener,
 * and is cleared on every server message. Proposal rows open a popup whose actions send 6028
 * (edit) or 6020 (delete); their responses open the editor or drop the cached row.
 */
package com.talrolix.misp.asp.ui.sell.insure;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.ui.widget.ListenerHoriScrollView;
import com.talrolix.android.ui.widget.PagingController;
import com.talrolix.android.ui.widget.PagingListView;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.insurance.InsuranceInfoVO;
import com.talrolix.misp.asp.pub.vo.insurance.InsuranceRequestVO;
import com.talrolix.misp.asp.pub.vo.insurance.InsuranceResponseVO;
import com.talrolix.misp.asp.pub.vo.insure.PropasalResponseVO;
import com.talrolix.misp.asp.pub.vo.insure.ProposalRequestVO;
import com.talrolix.misp.asp.ui.adapter.InsureManagerAdapter;
import com.talrolix.misp.asp.ui.sell.palminsure.InsureProposalActivity;
import com.talrolix.misp.asp.ui.sell.palminsure.ProposalCusInfoActivity;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 投保管理界面
 */
public class InsureManagerActivity extends AbsActivity implements
		View.OnClickListener {
	/* 布局相关 */
	private TextView view01;//建议书
	private TextView view02;//投保书
	private TextView view03;//待缴费
	private TextView view04;//已预交
	private TextView view05;//已承保
	private TextView view06;
	private TextView alert;
	private InsureManagerAdapter managerAdapter;		//适配器
	private PagingListView listView;
	private ListenerHoriScrollView scrollView;      //带触摸监听的横向滚动控件
	/**
	 * Set on each row click and read again when the 6020 delete response arrives, to know which
	 * row of the first tab's cache to remove.
	 */
	private int index;						//当前操作的item索引
	private PagingController controller;	//分页控制器
	/**
	 * Assigned only in changeTabBg, so it is null until the tab listener has run once; onItemClick
	 * compares it to tag01 to pick popup or detail screen.
	 */
	private String propsalTag;				//建议书标识
	private String nowRequestState;			//当前请求的tab状态
	private String policyId;				//保单id
	private String productName;				//保险产品名称
	private String proposalState;
	/**
	 * These strings are both the TabHost tab tags and the typeId sent in the list request, so
	 * cacheMap and controllerMap keys match the tabs.
	 */
	private String tag01 = "1";		//建议书
	private String tag02 = "2";		//投保书
	private String tag03 = "3";		//待缴费
	private String tag04 = "4";		//已预交
	private String tag05 = "5";		//已承保
	/**
	 * Key for the policy id passed to ProposalCusInfoActivity; the view action uses the separate
	 * literal key "POLICYID" instead.
	 */
	private String  POLICYID="policyId";
	private TabHost mTabHost;
	private boolean isForUiUpdate;	//是否为界面更新标志，该标志位true的时候不执行mTabHost的OnTabChangeListener中的切换逻辑
	private String tabstate;
	/**
	 * Raised when the edit response opens the proposal editor; onResume clears it and reloads the
	 * first tab from page 1.
	 */
	private boolean isUpdata;		//查看修改进入修改标识符
	
	private Map<String, List<InsuranceInfoVO>> cacheMap = new HashMap<>();		//分页列表数据的缓存<state,list>
	private Map<String, PagingController> controllerMap = new HashMap<>();		//分页控制器,每次加载换页时，根据当前tab取出对应的controller
	private List<InsuranceInfoVO> InsuranceInfovos = new ArrayList<>();
	private String SAVEPROPOSAL="save_proposal";
	private long longPolicyId=-1;
	/* popupWindow */
	private PopupWindow porposalPopup;
	private String PRODUCTNAME="productName";
	private String STATE="state";
	@Override
	public void onServerMessage(Message msg) {
		// Cleared first so the setCurrentTabByTag call at the end of the list branch reaches the
		// tab listener instead of being skipped.
		isForUiUpdate = false;
		if(msg.obj != null){
			if (msg.obj instanceof MapResponseVO) {
				MapResponseVO mapResponseVO=(MapResponseVO) msg.obj;
				if("200".equals(mapResponseVO.getCode())){
					// 6020 is the delete service sent by onClick; the deleted row is removed at
					// the index saved by the last click, with no new request.
					if(mapResponseVO.getServerCode().equals("6020")){
						ProgressDialogUtil.closeDefalutProgerss();
						//缓存数据删除当前操作的item
						cacheMap.get(tag01).remove(index);
						managerAdapter.refreshData(cacheMap.get(tag01));	
					}					
				}else{
					ProgressDialogUtil.closeDefalutProgerss();
					ToastUtil.showShortToast(this, mapResponseVO.getMessage());
				}
			}else if (msg.obj instanceof InsuranceResponseVO) {
				ProgressDialogUtil.closeDefalutProgerss();
				InsuranceResponseVO listResponseVO = (InsuranceResponseVO) msg.obj;
				if ("200".equals(listResponseVO.getCode())) {					
					InsuranceInfovos = listResponseVO.getInsuranceList();					
					listView.setVisibility(View.VISIBLE);					
					if (InsuranceInfovos != null && InsuranceInfovos.size() > 0) {
						// Each tab keeps its own controller, so paging state is not shared between
						// tabs.
						controller = controllerMap.get(nowRequestState);	//获取
						if (controller == null) {
							controller = PagingController.get(listView);
							// Stores the next page to ask for: a response with pageNo 1 leaves 2,
							// which onLoad then requests. The total count is set only on the first
							// response for a tab.
							controller.setPageNumber(listResponseVO.getPageNo() + 1);
							controller.setTotalCount(listResponseVO.getTotalCount());
							controller.putData(InsuranceInfovos);
							controllerMap.put(nowRequestState, controller);
						} else {
							controller.setPageNumber(listResponseVO.getPageNo() + 1);
							controller.putData(InsuranceInfovos);
						}

						// The cache and the adapter both take the controller's list, which holds
						// all pages loaded so far, so a later tab switch can show it without a new
						// request.
						cacheMap.put(nowRequestState, controller.getData());
						managerAdapter.refreshData(controller.getData());
					}
					if(InsuranceInfovos==null||InsuranceInfovos.size()<=0){
						listView.setVisibility(View.GONE);
						alert.setVisibility(View.VISIBLE);
					}else{
						alert.setVisibility(View.GONE);
					}
					// getData had moved the tab one index away, so this is a real tab change and
					// the listener applies styling, visibility and load-more state for this tab.
					mTabHost.setCurrentTabByTag(nowRequestState);
				}else{
					listView.setVisibility(View.GONE);
					alert.setVisibility(View.VISIBLE);
					ToastUtil.showLongToast(this, listResponseVO.getShowMessage());
				}
			}  else if (msg.obj instanceof PropasalResponseVO) {
				ProgressDialogUtil.closeDefalutProgerss();
				PropasalResponseVO propasalResponseVO = (PropasalResponseVO) msg.obj;
				if ("200".equals(propasalResponseVO.getCode())) {
					ProgressDialogUtil.closeDefalutProgerss();
					// Tells onResume to reload the proposal tab when the user returns from the
					// editor.
					isUpdata=true;
					Intent intentCusInfo = new Intent(this, ProposalCusInfoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable(SAVEPROPOSAL, propasalResponseVO);
					intentCusInfo.putExtras(bundle);
					intentCusInfo.putExtra("jump_from", "InsureManagerActivity");
					intentCusInfo.putExtra(POLICYID, policyId);
					startActivity(intentCusInfo);
				}else{
					ToastUtil.showLongToast(this, propasalResponseVO.getShowMessage());
				}
			}
		}else{
			ProgressDialogUtil.closeDefalutProgerss();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insure_mamager_activity);
		// 顶部栏 标题与返回键
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.manager_common_title);
		titleBar.setTitleName("投保管理");
		titleBar.setBackBtnVisible();
		// 无数据时显示的提示信息
		alert = (TextView) findViewById(R.id.insure_alert);
		// 横向随手势滚动
		scrollView = (ListenerHoriScrollView) findViewById(R.id.policy_mana_scroll);
		// 分页加载列表
		listView = (PagingListView) findViewById(R.id.insure_listview);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Adapter items are one behind list positions, so position 1 maps to item 0.
				int itemIndex = position - 1;
				try {
					index = itemIndex;
					InsuranceInfoVO vo = managerAdapter.getItem(itemIndex);
					policyId = vo.getPolicyId();
					proposalState=vo.getState();
					productName =vo.getProductName();
					if (propsalTag.equals(tag01)) {
						int Y = -1;
						int[] loc01 = new int[] { -1, -1 };
						parent.getLocationOnScreen(loc01);
						int[] location = new int[] { -1, -1 };
						view.getLocationOnScreen(location);
						// True when the row's top lies below the last spot where a full row fits
						// in the list. For example, with list top 100, height 800 and row height
						// 120, the limit is 780; a row at 850 gets Y 780 and is scrolled to that
						// offset.
						if ((loc01[1] + parent.getHeight() - view.getHeight()) < location[1]) {
							Y = loc01[1] + parent.getHeight() - view.getHeight();
							listView.setSelectionFromTop(itemIndex,parent.getHeight() - view.getHeight());
							initPop(location, view, itemIndex, Y);
						} else {
							//item位于列表顶部之上时，滚动到顶部并在列表顶部弹出
							if (location[1] <= loc01[1]) {
								Y = loc01[1];
								listView.setSelectionFromTop(itemIndex, 0);
								initPop(location, view, itemIndex, Y);
							} else {
								// Row is fully inside the list: Y stays -1, so initPop places the
								// popup at the row's own screen position.
								initPop(location, view, itemIndex, Y);
							}
						}
					} else {
						Intent intent = new Intent(InsureManagerActivity.this,InsureManagerDetailActivity.class);
						intent.putExtra("policyId", vo.getPolicyId());
						intent.putExtra("policyCode", vo.getPolicyCode());
						intent.putExtra("imageState", vo.getImageState());
						intent.putExtra("typeId", nowRequestState); //保险类型id
						intent.putExtra("returnState", vo.getReturnState());
						intent.putExtra("hasReturnImage", vo.getHasReturnImage());
						intent.putExtra("returnVisitUrl", vo.getReturnVisitUrl());
						startActivity(intent);
					}
				} catch (Exception e) {
					LogUtil.error("InusreManager","onItemClick========error");
				}
			}
		});

		managerAdapter = new InsureManagerAdapter(this);
		listView.setAdapter(managerAdapter);
		
		controller = new PagingController(listView);
		listView.setOnLoadListener(new PagingListView.OnLoadListener() {
			@Override
			public void onLoad() {
				// Uses the current tab's controller, whose page number is already the next page to
				// fetch.
				if (controllerMap.get(nowRequestState).isCallLoadMore()) {
					getData(nowRequestState,controllerMap.get(nowRequestState).getPageNumber());
				}
			}
		});
		
		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup();
        
        // All five tabs use the same list view as content; only the data and tab styling change on
        // a switch.
        mTabHost.addTab(mTabHost.newTabSpec(tag01).setIndicator(getIndicator(tag01)).setContent(R.id.insure_listview));
        mTabHost.addTab(mTabHost.newTabSpec(tag02).setIndicator(getIndicator(tag02)).setContent(R.id.insure_listview));
        mTabHost.addTab(mTabHost.newTabSpec(tag03).setIndicator(getIndicator(tag03)).setContent(R.id.insure_listview));
        mTabHost.addTab(mTabHost.newTabSpec(tag04).setIndicator(getIndicator(tag04)).setContent(R.id.insure_listview));
        mTabHost.addTab(mTabHost.newTabSpec(tag05).setIndicator(getIndicator(tag05)).setContent(R.id.insure_listview));
        
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				
				//切换到上次选中的tab时先隐藏列表
				if(tabId.equals(tabstate)){
					listView.setVisibility(View.GONE);
				}
				
				// When getData moved the tab, the flag is true and nothing below runs; only user
				// taps and the response's setCurrentTabByTag reach this logic.
				if(!isForUiUpdate){
					nowRequestState = tabId;
					tabstate=tabId;
					LogUtil.debug(InsureManagerActivity.this, "==========:"+nowRequestState);
					changeTabBg(tabId);
					//判断当前缓存中是否存在，无数据时请求getData，反之重新载入缓存
					if((cacheMap.get(nowRequestState))==null){
						getData(nowRequestState,1);
					}else{
						listView.setVisibility(View.VISIBLE);
						managerAdapter.refreshData(cacheMap.get(nowRequestState));
						listView.closeLoadMore();
						// Load-more is closed, then reopened only if rows remain on the server: 20
						// cached of a total of 45 reopens it, 45 of 45 leaves it closed.
						if (cacheMap.get(nowRequestState).size() < controllerMap.get(nowRequestState).getTotalCount()) {
							listView.openLoadMore();
			            }
						LogUtil.debug(getClass(), "cacheMap.get(nowRequestState) is "+cacheMap.get(nowRequestState).size());
						if(cacheMap.get(nowRequestState).size()<=0){
							alert.setVisibility(View.VISIBLE);
						}else{
							alert.setVisibility(View.GONE);
						}
					}
					
					mTabHost.setCurrentTabByTag(nowRequestState);
				}
				
			}
		});
        
        // Start on the proposal tab with page 1; its response triggers the first listener run,
        // which sets propsalTag and the tab highlight.
        nowRequestState = tag01;
        getData(tag01,1);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Only after an edit was opened: drops the cached proposal rows and reloads them from page
		// 1 so the list shows the edited data.
		if(isUpdata){
			isUpdata=false;
			cacheMap.get(tag01).clear();
			this.getData(tag01,1);
		}
	}
	void getData(String state,int pageNo) {
		// Only the first page shows the blocking progress dialog; later pages load behind the
		// list's own load-more.
		if(pageNo==1){
			ProgressDialogUtil.showStyle1Progerss(this, null);
		}
		
		//更新tab下标，此时不执行tab切换监听中的逻辑
		isForUiUpdate = true;
		// Moves to the next tab index while the listener is suppressed, so that the tab
		// re-selected when the response arrives counts as a change.
		mTabHost.setCurrentTab(getTabIndex());
		InsuranceRequestVO requestVO = new InsuranceRequestVO();
		requestVO.setTypeId(state);
		requestVO.setPageNO(pageNo);
		HttpClient.requestTextSetUser(this, requestHandler, "6046", requestVO);
	}
	
	/**
	 * Returns the index after the current tab, wrapping after the fifth: current 1 gives 2,
	 * current 4 gives 0.
	 */
	private int getTabIndex(){
		int current = mTabHost.getCurrentTab();
		LogUtil.debug(getClass()," current is "+current);
		int index = ++current;
		if(index==5){
			index = 0;
		}
		return index;
	}
	
	
	/**
	 * Builds a tab label and stores it in the matching view field; changeTabBg restyles those
	 * fields, so it needs all five tabs added first.
	 */
	View getIndicator(String tag){
		TextView textView = new TextView(this);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		param.setMargins(3, 0, 3, 0);
		textView.setLayoutParams(param);
		textView.setGravity(Gravity.CENTER);
		if(tag.equals(tag01)){
			view01= textView;
			textView.setText("   建议书   ");
			textView.setTextColor(0xff9a9f92);
			textView.setBackgroundResource(R.drawable.insure_bg_un);
		}else if(tag.equals(tag02)){
			view02= textView;
			textView.setText("  投保书  ");
			textView.setTextColor(0xff9a9f92);
			textView.setBackgroundResource(R.drawable.insure_bg_un);
		}else if(tag.equals(tag03)){
			view03= textView;
			textView.setText("  待缴费  ");
			textView.setTextColor(0xff9a9f92);
			textView.setBackgroundResource(R.drawable.insure_bg_un);
		}else if(tag.equals(tag04)){
			view04=textView;
			textView.setText("  已预交  ");
			textView.setTextColor(0xff9a9f92);
			textView.setBackgroundResource(R.drawable.insure_bg_un);
		}else if(tag.equals(tag05)){
			view05=textView;
			textView.setText("  已承保  ");
			textView.setTextColor(0xff9a9f92);
			textView.setBackgroundResource(R.drawable.insure_bg_un);
		}
		return textView;
	}
	
	/**
	 * 切换tab的不同选中效果
	 * @param tabId
	 */
	void changeTabBg(String tabId){
		// Records the active tab for onItemClick, then gives the selected tab the highlight color
		// and pressed background and resets the other four.
		propsalTag=tabId;
		LogUtil.debug(getClass(),"tabId is "+tabId);
		if(tabId.equals(tag01)){
			view01.setTextColor(0xfffc8320);
			view01.setBackgroundResource(R.drawable.insure_bg_p);
		}else{
			view01.setTextColor(0xff9a9f92);
			view01.setBackgroundResource(R.drawable.insure_bg_un);
		}
		if(tabId.equals(tag02)){
			view02.setTextColor(0xfffc8320);
			view02.setBackgroundResource(R.drawable.insure_bg_p);
		}else{
			view02.setTextColor(0xff9a9f92);
			view02.setBackgroundResource(R.drawable.insure_bg_un);
		}
		if(tabId.equals(tag03)){
			view03.setTextColor(0xfffc8320);
			view03.setBackgroundResource(R.drawable.insure_bg_p);
		}else{
			view03.setBackgroundResource(R.drawable.insure_bg_un);
			view03.setTextColor(0xff9a9f92);
		}
		if(tabId.equals(tag04)){
			view04.setTextColor(0xfffc8320);
			view04.setBackgroundResource(R.drawable.insure_bg_p);
		}else{
			view04.setBackgroundResource(R.drawable.insure_bg_un);
			view04.setTextColor(0xff9a9f92);
		}
		if(tabId.equals(tag05)){
			view05.setTextColor(0xfffc8320);
			view05.setBackgroundResource(R.drawable.insure_bg_p);
		}else{
			view05.setBackgroundResource(R.drawable.insure_bg_un);
			view05.setTextColor(0xff9a9f92);
		}
	}
	
	/**
	 * Opens an action popup the size of the clicked row, at the row's x position; each call
	 * replaces the field that onClick dismisses. Show, modify and delete all route to onClick.
	 */
	public void initPop(int[] loc, View parentView, int index, int Y) {
		int mwidth = parentView.getWidth();
		int mheight = parentView.getHeight();
		//资源颜色对象
		Drawable color=this.getResources().getDrawable(R.color.proposal_item_defbg);
		//proposalpopup布局
		View porposalView = getLayoutInflater().inflate(R.layout.insure_manager_proposalpopup, null);
		//实例PopupWindow对象
		porposalPopup = new PopupWindow(porposalView, mwidth,mheight);
		RelativeLayout rel_show = (RelativeLayout) porposalView.findViewById(R.id.rel_show);
		RelativeLayout rel_modify=(RelativeLayout) porposalView.findViewById(R.id.rel_modify);
		RelativeLayout rel_delete=(RelativeLayout) porposalView.findViewById(R.id.rel_delete);
		rel_show.setOnClickListener(this);
		rel_modify.setOnClickListener(this);
		rel_delete.setOnClickListener(this);
		porposalPopup.setTouchable(true);
		porposalPopup.setFocusable(true);
		porposalPopup.setOutsideTouchable(true);
		porposalPopup.setBackgroundDrawable(color);
		// A positive Y means onItemClick clamped the position to the list's top or bottom edge;
		// otherwise the row's own y is used.
		if (Y > 0) {
			porposalPopup.showAtLocation(parentView, Gravity.NO_GRAVITY, loc[0], Y);
		} else {
			porposalPopup.showAtLocation(parentView, Gravity.NO_GRAVITY, loc[0], loc[1]);
		}

	}

	@Override
	public void onClick(View v) {
		// Each action closes the popup first and then acts on the state, id and product name saved
		// by the last row click.
		switch (v.getId()) {
		case R.id.rel_show://查看
			porposalPopup.dismiss();
			if(!TextUtils.isEmpty(proposalState)){
				// Proposals still being entered cannot be viewed; only completed or converted ones
				// open the proposal view.
				if(proposalState.equals("录入中")){
					ToastUtil.showShortToast(this, "录入中建议书不能查看");
				}else if(proposalState.equals("录入完成")||proposalState.equals("转承保")){
					Intent intent = new Intent(this,InsureProposalActivity.class);
					intent.putExtra("POLICYID", policyId);
					intent.putExtra(PRODUCTNAME, productName);
					startActivity(intent);
				}
			}
			break;
		case R.id.rel_modify://修改
			porposalPopup.dismiss();
			if(!TextUtils.isEmpty(proposalState)){
				// Only proposals still being entered or complete can be edited; the 6028 response
				// opens the editor and sets isUpdata.
				if(proposalState.equals("录入中")||proposalState.equals("录入完成")){
					ProgressDialogUtil.showStyle1Progerss(this, null);
					ProposalRequestVO proposalModifyRequestVO = new ProposalRequestVO();
					if(!TextUtils.isEmpty(policyId))
					{
						// Long.parseLong throws NumberFormatException if the id is not numeric; an
						// empty id leaves the request without one.
						long policyIdL = Long.parseLong(policyId);
						proposalModifyRequestVO.setPolicyId(policyIdL);
					}
					HttpClient.requestTextSetUser(this, requestHandler, "6028", proposalModifyRequestVO);
				}else if(proposalState.equals("转承保")){
					ToastUtil.showShortToast(this, "转承保建议书不支持修改");
				}
			}
			break;
		case R.id.rel_delete://删除
			porposalPopup.dismiss();
			if(!TextUtils.isEmpty(proposalState)){
				if(proposalState.equals("录入中")||proposalState.equals("录入完成"))
				{
					ProgressDialogUtil.showStyle1Progerss(this, null);
					ProposalRequestVO proposalDeleteRequestVO = new ProposalRequestVO();
					if(!TextUtils.isEmpty(policyId))
					{
						proposalDeleteRequestVO.setPolicyId(Long.parseLong(policyId));
					}
					// The delete request tells the server the proposal's stage: "0" while still
					// being entered, "1" when entry is complete.
					if(proposalState.equals("录入中"))
					{
						proposalDeleteRequestVO.setProposalState("0");
					}else if(proposalState.equals("录入完成"))
					{
						proposalDeleteRequestVO.setProposalState("1");
					}
					HttpClient.requestTextSetUser(this, requestHandler, "6020", proposalDeleteRequestVO);
				}
				// Converted proposals are not deleted; any other state matched by neither check
				// does nothing.
				if(proposalState.equals("转承保")){
					ToastUtil.showShortToast(this, "转承保建议书不能删除");
				}
			}
			
			break;
		}

	}
	
}
