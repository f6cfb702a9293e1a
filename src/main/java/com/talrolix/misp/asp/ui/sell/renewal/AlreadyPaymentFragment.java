/*
 * Lists renewal payment records in a paged list, opens a policy's details when a row is tapped,
 * and lets the user call a row's phone number. Each onResume clears the current controller and
 * reloads page 1 from service "7137". onServerMessage puts each page into the PagingController
 * cached under currentTab and refreshes the adapter, and the load listener requests the next page
 * number kept there. alertShow chooses between showing the empty image and only closing the list's
 * loading footer. The fragment is the adapter's CallPhone callback, so a row's call button leads
 * to a confirm dialog before dialing.
 */
package com.talrolix.misp.asp.ui.sell.renewal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.widget.PagingController;
import com.talrolix.android.ui.widget.PagingListView;
import com.talrolix.android.util.app.AppUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.renewal.RenewalInfoVo;
import com.talrolix.misp.asp.pub.vo.renewal.RenewalResponseVo;
import com.talrolix.misp.asp.ui.adapter.GenerationPaymentAdapter;
import com.talrolix.misp.asp.ui.sell.customers.PolicyDetailsActivity;
import com.talrolix.misp.asp.ui.sell.insure.AbsFragment;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlreadyPaymentFragment extends AbsFragment implements GenerationPaymentAdapter.CallPhone {

    private PagingListView listCustomer;
    private ImageView alert;
    private static final String RENEWAL_MANAGER_TYPE = "RENEW_MANAGER_TYPE";
    private GenerationPaymentAdapter adapter;
    /**
     * This code is only written to the debug log; the request itself goes to "7137".
     */
    private static String SERVER_CODE="6043";
    /**
     * Holds the latest page only. It is still null when the adapter is built, so the adapter
     * starts empty.
     */
    private List<RenewalInfoVo> renewalInfoVoList;
    private PagingController controller;
    /**
     * Only the key "0" is ever used, so one controller spans every loaded page.
     */
    private Map<String,PagingController> cacheMap=new HashMap<String,PagingController>();
    private String currentTab="0";
    TextView renewalAlert;
    @Override
    public void onServerMessage(Message msg) {
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            RenewalResponseVo responseVO = (RenewalResponseVo) msg.obj;
            // A non-200 code goes to alertShow and shows the server message in a short toast.
            if (responseVO != null && "200".equals(responseVO.getCode())) {
                listCustomer.setVisibility(View.VISIBLE);
                alert.setVisibility(View.GONE);
                this.renewalInfoVoList = responseVO.getRenewalInfoVo();
                if (this.renewalInfoVoList != null && !this.renewalInfoVoList.isEmpty()) {
                    renewalAlert.setVisibility(View.GONE);
                    // The tip line appears only when the response carries a policy date; otherwise
                    // it stays hidden.
                    if(responseVO.getPolicyDate()!=null){
                        renewalAlert.setVisibility(View.VISIBLE);
                        renewalAlert.setText("温馨提示：以下展示的保单为" + responseVO.getPolicyDate() + "（含）之后续期缴费的保单");
                    }
                    controller = cacheMap.get(currentTab);
                    if (controller == null) {
                        controller = PagingController.get(listCustomer);
                        // Stores the next page to fetch, e.g. a response for page 1 stores 2 for
                        // the next onLoad.
                        controller.setPageNumber(responseVO.getPageNo() + 1);
                        controller.setTotalCount(responseVO.getTotalCount());
                        controller.putData(renewalInfoVoList);
                        cacheMap.put(currentTab, controller);
                    } else {
                        controller.setPageNumber(responseVO.getPageNo() + 1);
                        controller.putData(renewalInfoVoList);
                    }
                    // The adapter gets the controller's whole data set, not just this page.
                    adapter.reFresh(controller.getData());
                } else {
                    alertShow();
                }
            } else {
                alertShow();
                ToastUtil.showShortToast(getActivity(), responseVO.getMessage());
            }
        } else {
            // A response with no object is handled like an empty result.
            alertShow();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView=inflater.inflate(R.layout.generation_payment_fragment, null);
        initView(parentView);
        // Emptying cacheMap when the view is created again means the first response builds a new
        // controller from the new list view instead of reusing one made for the old view.
        if(renewalInfoVoList!=null){
            renewalInfoVoList.clear();
        }
        if(cacheMap!=null){
            cacheMap.clear();
        }
        return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before page 1 is reloaded, the existing controller's rows are cleared and its page is
        // set to 1, so the reloaded first page replaces the earlier rows when the user comes back
        // from the detail screen.
        if(controller!=null){
            controller.clearData();
            controller.setPageNumber(1);
        }
        initData(1);
    }

    private void initView(View parentView){
        listCustomer = (PagingListView)parentView. findViewById(R.id.lv_generation);
        alert = (ImageView)parentView. findViewById(R.id.generation_alert);
        adapter=new GenerationPaymentAdapter(renewalInfoVoList,getActivity(), this,"2");
        listCustomer.setAdapter(adapter);
        // Replaced by the cached controller on the first successful response; onLoad reads
        // cacheMap instead.
        controller = new PagingController(listCustomer);
        listCustomer.setOnLoadListener(new PagingListView.OnLoadListener(){
            @Override
            public void onLoad(){
                if(cacheMap.get(currentTab).isCallLoadMore()){
                    initData(cacheMap.get(currentTab).getPageNumber());
                }
            }
        });
        renewalAlert=(TextView)parentView.findViewById(R.id.renewal_list_alert);
        listCustomer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The record is taken from the list's adapter at the tapped position, and its
                // policy code and due time are passed to the detail screen.
                RenewalInfoVo renewalinfovo =(RenewalInfoVo) parent.getAdapter().getItem(position);
                Intent intent=new Intent(getActivity(),PolicyDetailsActivity.class);
                intent.putExtra("policyCode",renewalinfovo.getPolicyCode());
                intent.putExtra("sourceId",10000);
                intent.putExtra("duetime",renewalinfovo.getDueTime());
                intent.putExtra("classname",AlreadyPaymentFragment.class.getName());
                startActivity(intent);
            }
        });
    }
    private void initData(int pageNo){
        if(pageNo==1){
            ProgressDialogUtil.showStyle1Progerss(getActivity(),null);
        }
        MapRequestVO requestVO= new MapRequestVO();
        // Only the page number is put in the request map.
        requestVO.put("pageNo",pageNo);
        LogUtil.debug(getActivity(), "serverCode "+SERVER_CODE);
        HttpClient.requestTextSetUser(getActivity(), requestHandler, "7137", requestVO);
    }
    public void alertShow(){
        // The empty image is shown when nothing is cached yet or the cached controller is at page
        // 1, as right after the onResume reset; for example, an empty page 3 only closes the
        // loading footer and keeps the rows already shown.
        if(cacheMap.size()==0||cacheMap.get(currentTab).getPageNumber()==1){
            listCustomer.setVisibility(View.GONE);
            alert.setVisibility(View.VISIBLE);
        }else{
            listCustomer.closeLoadingView();
        }
    }
    @Override
    public void click(View v) {
        // The tapped view's tag holds the phone number that AppUtil.callPhone dials.
        final String tag=(String) v.getTag();
        CusAlertDialogUtil.customerAlert(getActivity(), "您确定要拨打手机号吗？", "确定", "取消",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dialing happens only on confirm; the cancel button has no listener.
                        AppUtil.callPhone(getActivity(),tag);
                    }
                }

                ,null);
    }
}
