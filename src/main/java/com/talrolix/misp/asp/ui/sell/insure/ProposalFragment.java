/*
 * Shows one type of proposal as a paged list that is fetched a page at a time with request "7002".
 * Tapping a row scrolls the row fully into view and opens an action popup over it. Each popup
 * action (view, modify, delete, mobile insure) is allowed or refused by the row's state string,
 * and then either opens another screen or sends a request. Every server reply comes back to
 * onServerMessage, which branches first on the response type and then, for map responses, on the
 * server code. A tap caches policyId, proposalState, productName and index in fields, and later
 * clicks and replies read those fields, so each action works on the most recently tapped row.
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
import android.widget.RadioGroup;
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
import com.talrolix.misp.asp.pub.vo.insure.PropasalResponseVO;
import com.talrolix.misp.asp.pub.vo.insure.ProposalRequestVO;
import com.talrolix.misp.asp.ui.adapter.InsureManagerAdapter;
import com.talrolix.misp.asp.ui.sell.palminsure.InsureProposalActivity;
import com.talrolix.misp.asp.ui.sell.palminsure.ProposalCusInfoActivity;
import com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip.InsureNeedToKnowActivity;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import java.util.List;

public class ProposalFragment extends AbsFragment implements View.OnClickListener{
    
    private PagingListView listView;
    private InsureManagerAdapter managerAdapter;
    
    /**
     * The type id sent as typeId with every list request and also passed to the adapter; only the
     * one-argument constructor sets it, so the no-argument constructor leaves it null.
     */
    String fragmentState;
    /**
     * Copied from the last tapped row; used to build requests and intent extras after a popup
     * action.
     */
    private String policyId;
    private String proposalState;
    /**
     * Bundle key under which the fetched proposal is handed to the customer-info screen.
     */
    private String SAVEPROPOSAL ="save_proposal";
    private long longPolicyId = -1;
    
    private PopupWindow porposalPopup;
    private PagingController controller;
    /**
     * Data index of the last tapped row; a "6020" reply removes the entry at this index from the
     * controller's list.
     */
    private int index;
    private boolean isForUiUpdate; //是用于UI更新
    private boolean isUpdata;
    private String productName;
    private String PRODUCTNAME = "productName";
    private String propsalTag;
    /**
     * Most recent list reply; its agent category decides whether the tab bar and the mobile-insure
     * action are shown, and the view action passes it on.
     */
    private InsuranceResponseVO listResponseVO;
    /**
     * Taken from the host activity's layout rather than from this fragment's own view.
     */
    private RadioGroup tabLayout;
    private String POLICYID = "policyId";
    public ProposalFragment(){}
    
    public ProposalFragment(String fragmentState){
        super();
        this.fragmentState = fragmentState;
    }
      
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                    Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_listivew, null);
        
        // The tab group belongs to the activity, so the activity's layout must contain
        // manager_tab_group before this view is created.
        tabLayout = (RadioGroup)getActivity().findViewById(R.id.manager_tab_group);
        listView = (PagingListView) view.findViewById(R.id.insure_fragment_listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View itemView,
                            int position, long id) {
                try{
                    int itemIndex = position - 1; //列表位置减去1得到数据下标
                    index = itemIndex;
                    
                    // The row's fields are cached here so that later popup clicks and server
                    // replies refer to this row.
                    InsuranceInfoVO infoVO = managerAdapter.getItem(itemIndex);
                    policyId = infoVO.getPolicyId();
                    proposalState = infoVO.getState();
                    productName = infoVO.getProductName();
                    int positionMove = -1;
                    int[] initListViewPos = {-1,-1};
                    parent.getLocationOnScreen(initListViewPos);
                    int[] location = {-1, -1};
                    itemView.getLocationOnScreen(location);
                    // Lowest screen Y at which the whole row still fits above the list's bottom
                    // edge, e.g. list top 200, height 1000, row height 100 gives 1100.
                    int newListPos = parent.getHeight() + initListViewPos[1] 
                                    -itemView.getHeight();
                    // The row sticks out below the list, e.g. at Y 1150 with limit 1100, so it is
                    // scrolled to offset 900 and the popup is shown at Y 1100.
                    if(newListPos < location[1]){
                        positionMove = newListPos;
                        listView.setSelectionFromTop(itemIndex, parent.getHeight()-itemView.getHeight());
                        initPop(location, itemView, itemIndex, positionMove);
                    }else if(location[1] <= initListViewPos[1]){
                        positionMove = initListViewPos[1];
                        listView.setSelectionFromTop(itemIndex, 0);
                        initPop(location, itemView, itemIndex, positionMove);
                    }else{
                        initPop(location, itemView, itemIndex, positionMove);
                    }

                }catch(Exception e){
                    LogUtil.error("InusreManager","onItemClick========error");
                }
                
            }});
        TextView hintView = (TextView) view.findViewById(R.id.common_hint);
        // The list shows this hint view whenever the adapter holds no rows.
        listView.setEmptyView(hintView);
        LogUtil.debug(getClass(),"建议书");
        // The controller accumulates the loaded rows and tracks the next page number and the total
        // count used for paging.
        controller = new PagingController(listView);
        listView.setOnLoadListener(new PagingListView.OnLoadListener() {
            @Override
            public void onLoad() {
                LogUtil.debug(getClass(), "  canLoad " + controller.isCallLoadMore());
                // A further page is requested only when the controller allows it; the page number
                // itself is advanced in onServerMessage.
                if (controller.isCallLoadMore()) {
                    getData(fragmentState,controller.getPageNumber());
                }
            }
        });
        
        
        // The adapter starts with no data, and the first page is requested at once.
        managerAdapter = new InsureManagerAdapter(getActivity(),null,fragmentState);
        listView.setAdapter(managerAdapter);
        getData(fragmentState,1);
        return view;
    }
    
    /** 初始化PopupWindow */
    public void  initPop(int[] location,View itemView,int position,int positionMove){
        int width = itemView.getWidth();
        int height = itemView.getHeight();
        Drawable backColor = getResources().getDrawable(R.color.proposal_item_defbg);
        View porposalView = getActivity().getLayoutInflater().inflate(R.layout.insure_proposalpopup, null);
        porposalPopup = new PopupWindow(porposalView,width,height);
        RelativeLayout rel_show = (RelativeLayout)porposalView.findViewById(R.id.rel_show);
        RelativeLayout rel_modify = (RelativeLayout)porposalView.findViewById(R.id.rel_modify);
        RelativeLayout rel_delete = (RelativeLayout)porposalView.findViewById(R.id.rel_delete);
        RelativeLayout rel_palminsure = (RelativeLayout)porposalView.findViewById(R.id.rel_palminsure);
        if("4".equals(listResponseVO.getAgentCate())){
            rel_palminsure.setVisibility(View.GONE);
        }else{
            if(AuthorizationManager.checkPalminsureCanUser(getActivity())){  //是否可用应用场景授权
                rel_palminsure.setVisibility(View.VISIBLE);
            }else{
                rel_palminsure.setVisibility(View.GONE);
            }
        }
        
        
        rel_show.setOnClickListener(this);
        rel_modify.setOnClickListener(this);
        rel_delete.setOnClickListener(this);
        rel_palminsure.setOnClickListener(this);
        porposalPopup.setTouchable(true);//设置PopupWindow可触摸
        porposalPopup.setFocusable(true);//设置PopupWindow可以得到光点
        porposalPopup.setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable so that tapping outside the
        // popup dismisses it.
        porposalPopup.setBackgroundDrawable(backColor);//设置背景颜色
        // positionMove is -1 when the row was already fully visible; a positive value is the
        // corrected Y from the tap handler.
        if(positionMove > 0){
            porposalPopup.showAtLocation(itemView, Gravity.NO_GRAVITY,location[0],positionMove);
        }else{
            porposalPopup.showAtLocation(itemView, Gravity.NO_GRAVITY, location[0],location[1]);
        }
    }
    
    void getData(String state, int pageNo) {
        // Only the first page shows the blocking progress dialog, so loading later pages while
        // scrolling does not cover the list.
        if(pageNo == 1){
            ProgressDialogUtil.showStyle1Progerss(getActivity(), null);
        }
        InsuranceRequestVO requestVO = new InsuranceRequestVO();
        requestVO.setTypeId(state);
        requestVO.setPageNO(pageNo);
        // The reply arrives as an InsuranceResponseVO in onServerMessage.
        HttpClient.requestTextSetUser(getActivity(), requestHandler, "7002", requestVO);        
    }
    
    @Override
    public void onServerMessage(Message msg) {

        if (msg.obj != null) {
            if (msg.obj instanceof MapResponseVO) {
                MapResponseVO mapResponseVO = (MapResponseVO) msg.obj;
                // Failure replies close the dialog; a message longer than 10 characters opens an
                // alert, a shorter one opens a toast, and an empty one shows nothing.
                if (!"200".equals(mapResponseVO.getCode())) {
                    ProgressDialogUtil.closeDefalutProgerss();
                    String showText = mapResponseVO.getMessage(); 
                    if (!TextUtils.isEmpty(showText)) {
                        if(showText.length() > 10){
                            CusAlertDialogUtil.longTextAlert(getActivity(), showText);
                        }else{
                            ToastUtil.showShortToast(getActivity(), showText);
                        }
                    }
                } else {
                    String serverCode = mapResponseVO.getServerCode();
                    // A "6020" reply confirms a delete, so the cached row is removed from the
                    // controller's data and the adapter is refreshed from that list.
                    if(serverCode.equals("6020")){
                        ProgressDialogUtil.closeDefalutProgerss();
                        controller.getData().remove(index);
                        managerAdapter.refreshData(controller.getData());
                    }else if(serverCode.equals("7017")){         //跳转到投保须知
                        ProgressDialogUtil.closeDefalutProgerss();
                        LogUtil.debug(getActivity(), "跳转InsureAgentInfoActivity--------------- ");
                        Intent intent = new Intent(getActivity(), InsureNeedToKnowActivity.class);
                        intent.putExtra("POLICYID",policyId);
                        startActivity(intent);
                    }
                }
            } else if (msg.obj instanceof PropasalResponseVO) {  //查询建议书用于修改
                ProgressDialogUtil.closeDefalutProgerss();
                PropasalResponseVO propasalResponseVO = (PropasalResponseVO)msg.obj; 
                if("200".equals(propasalResponseVO.getCode())){
                    ProgressDialogUtil.closeDefalutProgerss();
                    isUpdata = true;
                    Intent intentCusInfo = new Intent(getActivity(), ProposalCusInfoActivity.class);
                    Bundle bundle = new Bundle();
                    // The whole response is serialized into the bundle and sent along with a
                    // jump_from marker and the policyId.
                    bundle.putSerializable(SAVEPROPOSAL, propasalResponseVO);
                    intentCusInfo.putExtras(bundle);
                    intentCusInfo.putExtra("jump_from", "InsureManagerActivity");
                    intentCusInfo.putExtra(POLICYID,policyId);
                    startActivity(intentCusInfo);
                }else{
                    ToastUtil.showLongToast(getActivity(),propasalResponseVO.getShowMessage());
                }
            }else if (msg.obj instanceof InsuranceResponseVO){
                ProgressDialogUtil.closeDefalutProgerss();
                // The reply is stored before its code is checked, so a failed reply also replaces
                // the previous one.
                listResponseVO = (InsuranceResponseVO)msg.obj;
                if("200".equals(listResponseVO.getCode())){
                    if("4".equals(listResponseVO.getAgentCate())){
                        tabLayout.setVisibility(View.GONE);
                    }else{
                        tabLayout.setVisibility(View.VISIBLE);
                    }
                    List<InsuranceInfoVO> insuranceList = listResponseVO.getInsuranceList();
                    listView.setVisibility(View.VISIBLE);
                    // A null or empty list leaves the controller and the adapter unchanged; the
                    // next page number moves on only when rows arrive, e.g. a reply with pageNo 2
                    // makes the next load request page 3.
                    if (insuranceList != null && insuranceList.size() > 0) {
                        controller.setPageNumber(listResponseVO.getPageNo() + 1);
                        controller.setTotalCount(listResponseVO.getTotalCount());
                        controller.putData(insuranceList);
                        LogUtil.debug(getClass(), "insuranceList  totalcount :" + listResponseVO.getTotalCount());
                        managerAdapter.refreshData(controller.getData());
                    } 
                }else{
                    // On failure the list is hidden and the server's message is shown.
                    listView.setVisibility(View.GONE);
                    ToastUtil.showLongToast(getActivity(),listResponseVO.getShowMessage());
                }
            }
        } else {
            ProgressDialogUtil.closeDefalutProgerss();
        }

    }

    @Override
    public void onClick(View v) {
        MapRequestVO mapRequestVO = null;
        switch(v.getId()){
            case R.id.rel_show:
                porposalPopup.dismiss();
                // This unbraced if guards the whole if-else chain below it, so an empty state does
                // nothing.
                if(!TextUtils.isEmpty(proposalState))
                if(proposalState.equals("录入中")){
                    ToastUtil.showShortToast(getActivity(), "录入中建议书不能查看");
                }else if(proposalState.equals("录入完成") || proposalState.equals("转承保")){
                    Intent intent = new Intent(getActivity(),InsureProposalActivity.class);
                    intent.putExtra("POLICYID", policyId);
                    intent.putExtra(PRODUCTNAME, productName);
                    intent.putExtra("agentCate", listResponseVO.getAgentCate());
                    startActivity(intent);
                }
                break;
            case R.id.rel_modify: //修改
                porposalPopup.dismiss();
                if(!TextUtils.isEmpty(proposalState)){
                    // Fetches the proposal with "6028"; the reply is handled in the
                    // PropasalResponseVO branch, which opens the edit screen.
                    if(proposalState.equals("录入中") || proposalState.equals("录入完成")){
                        ProgressDialogUtil.showStyle1Progerss(getActivity(), null);
                        ProposalRequestVO proposalModifyRequestVO = new ProposalRequestVO();
                        // With an empty policyId the request is sent without an id.
                        if(!TextUtils.isEmpty(policyId)){
                            long policyIdL = Long.parseLong(policyId);
                            proposalModifyRequestVO.setPolicyId(policyIdL);
                        }
                        HttpClient.requestTextSetUser(getActivity(), requestHandler,"6028", proposalModifyRequestVO);

                    }else if(proposalState.equals("转承保")){
                        ToastUtil.showShortToast(getActivity(), "转承保建议书不支持修改");
                    }
                }
                break;
            case R.id.rel_delete: //删除
                porposalPopup.dismiss();

                if(!TextUtils.isEmpty(proposalState)){
                    if(proposalState.equals("录入中") || proposalState.equals("录入完成")){
                        ProgressDialogUtil.showStyle1Progerss(getActivity(), null);
                        ProposalRequestVO proposalDeleteRequestVO = new ProposalRequestVO();
                        if(!TextUtils.isEmpty(policyId)){
                            proposalDeleteRequestVO.setPolicyId(Long.parseLong(policyId));
                        }
                        // The state is sent as "0" for "录入中" and "1" for "录入完成".
                        if(proposalState.equals("录入中")){
                            proposalDeleteRequestVO.setProposalState("0");
                        }else if(proposalState.equals("录入完成")){
                            proposalDeleteRequestVO.setProposalState("1");
                        }
                        HttpClient.requestTextSetUser(getActivity(), requestHandler, "6020", proposalDeleteRequestVO);
                    }
                    // "转承保" rows never reach the request above, because that branch accepts only
                    // the other two states.
                    if(proposalState.equals("转承保")){
                        ToastUtil.showShortToast(getActivity(), "转承保建议书不能删除");
                    }
                }
                break;
            case R.id.rel_palminsure:  //掌上投保
                porposalPopup.dismiss();
                if(!TextUtils.isEmpty(proposalState)){
                  // Requests "7017" with policyId in a map; a reply carrying server code "7017"
                  // opens the insurance notice screen.
                  if(proposalState.equals("录入完成") || proposalState.equals("转承保")){
                      //跳转投保须知
                      ProgressDialogUtil.showStyle1Progerss(getActivity(), null);
                      mapRequestVO = new MapRequestVO();
                      mapRequestVO.put(POLICYID, policyId);
                      HttpClient.requestTextSetUser(getActivity(), requestHandler, "7017", mapRequestVO);
                  }
                  if(proposalState.equals("录入中")){
                      ToastUtil.showShortToast(getActivity(), "录入中建议书不能投保");
                  }
                }
                break;
        }
        
    }

}
