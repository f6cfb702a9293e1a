/*
 * Shows a paged list of policy transfer records that match the leaving agent's name and the
 * holder's name passed in by the query screen. onCreate reads the two name extras, builds the list
 * and its adapter, and requests page 1 from service "7119". onServerMessage receives each
 * response, adds the page to a PagingController cached under currentTab, and hands that
 * controller's data to the adapter. The list's load listener asks for the next page using the
 * controller held in cacheMap, and that map is only filled after a first non-empty response. An
 * empty or failed response swaps the list for the no-data layout.
 */
package com.talrolix.misp.asp.ui.sell.recursionmagage;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.ui.widget.PagingController;
import com.talrolix.android.ui.widget.PagingListView;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.transfer.TransferPolicyRequestVO;
import com.talrolix.misp.asp.pub.vo.transfer.TransferPolicyResponseVO;
import com.talrolix.misp.asp.pub.vo.transfer.TransferPolicyVO;
import com.talrolix.misp.asp.ui.adapter.RecursionManageAdapter;
import com.talrolix.misp.asp.widget.CommonTitleBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc: 保单转移查询结果列表页
 */
public class RecursionQueryResultActivity extends AbsActivity {
    private PagingListView recursionListView;
    //查询页面传递过来的信息
    private String dimissionNameStr;
    private String holderNameStr;
    private RecursionManageAdapter adapter;//展示保单转移信息时用的
    private RelativeLayout relNotData;
    //页面数据集合
    private Map<String, PagingController> cacheMap = new HashMap<String, PagingController>();
    private PagingController controller;
    private String currentTab = "0";
    @Override
    public void onServerMessage(Message msg) {
        // Runs for every response, including later pages where no dialog was opened, so the
        // first-page spinner always closes.
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            TransferPolicyResponseVO responseVO = (TransferPolicyResponseVO) msg.obj;
            // Only code "200" counts as success; any other code hides the list and shows the
            // server's message in a long toast.
            if ("200".equals(responseVO.getCode())) {
                List<TransferPolicyVO> transferPolicyVOList = responseVO.getTransferPolicyVOList();
                // An empty page also calls isShow(false), even after earlier pages were loaded,
                // which hides the rows already shown.
                if (transferPolicyVOList != null && transferPolicyVOList.size() > 0) {
                    controller = cacheMap.get(currentTab);
                    if (controller == null) {
                        controller = PagingController.get(recursionListView);
                        // Stores the next page to request, e.g. a response for page 1 stores 2,
                        // which onLoad then passes to initData.
                        controller.setPageNumber(responseVO.getPageNo() + 1);
                        // The total count is set only when the controller is first created; later
                        // pages keep the first response's total.
                        controller.setTotalCount(responseVO.getTotalCount());
                        controller.putData(transferPolicyVOList);
                        cacheMap.put(currentTab, controller);
                    } else {
                        controller.setPageNumber(responseVO.getPageNo() + 1);
                        controller.putData(transferPolicyVOList);
                    }
                    // The adapter gets the controller's whole data set, not just this page.
                    adapter.refrsh(controller.getData());
                } else {
                    isShow(false);
                }
            } else {
                isShow(false);
                ToastUtil.showLongToast(this, responseVO.getMessage());
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recursion_queryresult);
        // Either extra may be missing or empty, in which case initData sends no filter for it.
        dimissionNameStr = getIntent().getStringExtra("dimissionNameStr");
        holderNameStr = getIntent().getStringExtra("holderNameStr");
        initView();
        initData(1);
    }
    private void initData(int pageNo){
        // Only the first page shows the blocking progress dialog; later pages are loaded while the
        // list stays usable.
        if(pageNo==1){
            ProgressDialogUtil.showStyle1Progerss(this,null);
        }
        TransferPolicyRequestVO requestVO =new TransferPolicyRequestVO();
        requestVO.setPageNo(pageNo+"");
        // The status is always "0" for this screen.
        requestVO.setStatus("0");
        if(!TextUtils.isEmpty(dimissionNameStr)){
            requestVO.setOldAgentName(dimissionNameStr);//离职人员名字
        }
        if(!TextUtils.isEmpty(holderNameStr)){
            requestVO.setApplicantName(holderNameStr);//保单持有人名字
        }
        // The reply comes back through requestHandler to onServerMessage.
        HttpClient.requestTextSetUser(this,requestHandler, "7119",requestVO);
    }
    private void initView(){
        final CommonTitleBar title =(CommonTitleBar)findViewById(R.id.recursion_queryresult_title);//标题栏
        title.setTitleName("查询结果");
        title.setBackBtnVisible();
        relNotData =(RelativeLayout)findViewById(R.id.rel_nodata);  //数据为空布局
        recursionListView=(PagingListView)findViewById(R.id.lv_recursion);
        //保单展示
        adapter =new RecursionManageAdapter(this,null);
        recursionListView.setAdapter(adapter);
        // This controller is replaced by the cached one on the first successful response; onLoad
        // reads cacheMap, not this field.
        controller=new PagingController(recursionListView);
        //点击下一页
        recursionListView.setOnLoadListener(new PagingListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // isCallLoadMore gates the request, and getPageNumber returns the pageNo+1 value
                // stored in onServerMessage.
                if(cacheMap.get(currentTab).isCallLoadMore()){
                    initData(cacheMap.get(currentTab).getPageNumber());
                }
            }
        }) ;
    }
    /**
     * true shows the list and hides the empty layout; false does the opposite. This class only
     * ever passes false.
     */
    private void isShow(Boolean is){
        if(is){
            relNotData.setVisibility(View.GONE);
            recursionListView.setVisibility(View.VISIBLE);
        }else{
            relNotData.setVisibility(View.VISIBLE);
            recursionListView.setVisibility(View.GONE);
        }
    }
}
