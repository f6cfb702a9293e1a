/*
 * Shows a paged list of interview authorization records, requesting pages from service "7125"
 * through HttpClient and handling every reply in onServerMessage, which toggles the list, the
 * empty-state view and the authorize button. onResume clears the paging data and reloads page 1,
 * so the list is rebuilt whenever the screen returns to the foreground, including after
 * FaceTalkAuthorizationActivity finishes. Paging state is kept per tab key in cacheMap, and the
 * load-more listener reads it from there. Cancelling goes from the adapter's callback to a
 * confirmation dialog, then service "7126", then a clear and reload of page 1.
 */
package com.talrolix.misp.asp.ui.eadd.facetalkauthorization;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.ui.widget.PagingController;
import com.talrolix.android.ui.widget.PagingListView;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.entry.auth.CancelInterviewAuthRequestVO;
import com.talrolix.misp.asp.pub.vo.entry.auth.CanelInterviewAuthResponseVO;
import com.talrolix.misp.asp.pub.vo.entry.auth.InterviewAuthListRequestVO;
import com.talrolix.misp.asp.pub.vo.entry.auth.InterviewAuthListResponseVO;
import com.talrolix.misp.asp.pub.vo.entry.auth.InterviewAuthVO;
import com.talrolix.misp.asp.ui.adapter.AuthorizationRecordAdapter;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.CommonTitleBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 授权记录界面
 */
public class AuthorizationRecordActivity extends AbsActivity implements AuthorizationRecordAdapter.CancelAuthBackListener{

    private PagingListView listView;
    private AuthorizationRecordAdapter adapter;
    private PagingController controller;
    private Button btAuth;
    private RelativeLayout alert;
    /**
     * Paging controllers keyed by currentTab; an entry is added only when a successful reply
     * carries a non-empty list.
     */
    private Map<String, PagingController> cacheMap = new HashMap<String, PagingController>();
    private String currentTab = "0"; // 当前标签，作为分页缓存的键

    @Override
    public void onServerMessage(Message msg) {
        // A null reply means the request failed; only the progress dialog is closed and the list
        // keeps what it showed.
        if (msg.obj == null) {
            //请求失败
            ProgressDialogUtil.closeDefalutProgerss();
        } else if (msg.obj instanceof InterviewAuthListResponseVO) {
            ProgressDialogUtil.closeDefalutProgerss();
            InterviewAuthListResponseVO tempvo = (InterviewAuthListResponseVO) msg.obj;
            if("200".equals(tempvo.getCode())) {
                // Only the exact value "Y" shows the authorize button; any other value, null
                // included, hides it.
                if("Y".equals(tempvo.getIsDisplayAuthBtn())) {//授权按钮显示
                    btAuth.setVisibility(View.VISIBLE);
                }else {
                    btAuth.setVisibility(View.GONE);
                }
                List<InterviewAuthVO> intervList = tempvo.getInterviewAuthList();
                if(null != intervList && intervList.size() > 0) {
                    listView.setVisibility(View.VISIBLE);
                    alert.setVisibility(View.GONE);
                    // The controller field is replaced by the cached one, so later clearData calls
                    // act on the controller that holds the shown data.
                    controller = cacheMap.get(currentTab);
                    if (controller == null) {
                        controller = PagingController.get(listView);
                        // The stored page number is the next page to request: a reply with pageNo
                        // 1 makes the next load ask for page 2.
                        controller.setPageNumber(tempvo.getPageNo() + 1);
                        controller.setTotalCount(tempvo.getTotalCount());
                        controller.putData(intervList);
                        cacheMap.put(currentTab, controller);
                    } else {
                        controller.setPageNumber(tempvo.getPageNo() + 1);
                        controller.putData(intervList);
                    }
                    // The adapter is always refreshed from the controller's data, not from this
                    // reply's list alone.
                    adapter.refrsh(controller.getData());
                }else {
                    // A successful reply with a null or empty list hides the list and shows the
                    // alert view instead.
                    listView.setVisibility(View.GONE);
                    alert.setVisibility(View.VISIBLE);
                }
            }else {
                listView.setVisibility(View.GONE);
                alert.setVisibility(View.VISIBLE);
                // A non-200 code shows the empty state and toasts the server's message.
                ToastUtil.showLongToast(AuthorizationRecordActivity.this, tempvo.getMessage());
            }
        }else if(msg.obj instanceof CanelInterviewAuthResponseVO) {
            ProgressDialogUtil.closeDefalutProgerss();
            CanelInterviewAuthResponseVO tempvo = (CanelInterviewAuthResponseVO)msg.obj;
            if("200".equals(tempvo.getCode())) {
                ToastUtil.showLongToast(AuthorizationRecordActivity.this, "取消授权成功");
                // Paging data is cleared before reloading so the refreshed list starts again from
                // page 1.
                controller.clearData();
                initData(1);
            }else {
                ToastUtil.showLongToast(AuthorizationRecordActivity.this, tempvo.getMessage());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorization_record);
        initView();
    }
    @Override
    protected void onResume() {
        super.onResume();
        //重新加载列表
        controller.clearData();
        initData(1);
    }
    private void initView(){
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.facetalk_authorization_title);
        titleBar.setTitleName("授权记录");
        titleBar.setBackBtnVisible();
        alert = (RelativeLayout) findViewById(R.id.alert);
        btAuth = (Button) findViewById(R.id.bt_authorization);
        listView = (PagingListView) findViewById(R.id.authorization_list);
        // Created with no data and this activity as the cancel callback; rows arrive later through
        // refrsh.
        adapter = new AuthorizationRecordAdapter(this, null, this);
        listView.setAdapter(adapter);
        // A placeholder controller so onResume's clearData has a target before any page has
        // loaded.
        controller = new PagingController(listView);
        listView.setOnLoadListener(new PagingListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // isCallLoadMore decides whether another page is fetched; the page number is the
                // one stored in onServerMessage.
                if (cacheMap.get(currentTab).isCallLoadMore()) {
                    initData(cacheMap.get(currentTab).getPageNumber());
                }
            }
        });
    }

    public void authorization(View view){
        Intent intent = new Intent(AuthorizationRecordActivity.this,FaceTalkAuthorizationActivity.class);
        startActivity(intent);
    }

    private void initData(int page) {
        // The progress dialog appears only for page 1; later pages load without it.
        if (page == 1)
            ProgressDialogUtil.showStyle1Progerss(this, null);
        InterviewAuthListRequestVO requestVO = new InterviewAuthListRequestVO();
        requestVO.setPage(page);
        HttpClient.requestTextSetUser(this, requestHandler, "7125", requestVO);
    }

    @Override
    public void cancelAuth() {
        CusAlertDialogUtil.customerAlert(AuthorizationRecordActivity.this, "是否确认取消授权", "是", "否", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消授权
                ProgressDialogUtil.showStyle1Progerss(AuthorizationRecordActivity.this,null);//打开等待屏幕
                CancelInterviewAuthRequestVO requestVO = new CancelInterviewAuthRequestVO();
                // The cancel request is sent with no fields set here, and cancelAuth receives no
                // record from the adapter.
                HttpClient.requestTextSetUser(AuthorizationRecordActivity.this, requestHandler, "7126", requestVO);
            }
        }, null);
    }
}
