/*
 * Shows a paged list of award records for an agent, fetching one page at a time. initData sends a
 * page request, adding the agent id from the intent if there is one. onServerMessage stores each
 * returned page in a PagingController cached under the current tab key, then refreshes the adapter
 * from the controller's accumulated data. Reaching the end of the list fires the load listener,
 * which requests the page number the controller holds. alertShow chooses between an empty-screen
 * alert and just closing the loading footer, depending on whether any page is on screen.
 */
package com.talrolix.misp.asp.ui.manage.venus;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.ui.widget.PagingController;
import com.talrolix.android.ui.widget.PagingListView;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.agent.AgentVenusPagesResponseVo;
import com.talrolix.misp.asp.pub.vo.agent.AgentVenusPagesVo;
import com.talrolix.misp.asp.pub.vo.agent.AgentVenusRequestVo;
import com.talrolix.misp.asp.ui.adapter.AwardRecordListAdapter;
import com.talrolix.misp.asp.widget.CommonTitleBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 金星奖励记录
 *
 */
public class AwardRecordActivity extends AbsActivity {
    private PagingListView awardRecord_lv;
    private RelativeLayout alert;

    /**
     * Holds only the page from the latest reply; the full set shown on screen comes from
     * controller.getData().
     */
    private List<AgentVenusPagesVo> list_record;

    /**
     * Controllers are keyed by tab name, but currentTab is never reassigned, so only the key "0"
     * is ever read or written.
     */
    private Map<String, PagingController> cacheMap = new HashMap<String, PagingController>();
    private PagingController controller;
    private AwardRecordListAdapter adapter;

    private String currentTab = "0";

    @Override
    public void onServerMessage(Message msg) {
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            AgentVenusPagesResponseVo responseVo = (AgentVenusPagesResponseVo) msg.obj;
            if (responseVo != null && ("200").equals(responseVo.getCode())) {
                list_record = responseVo.getAgentVenusPagesList();
                if (list_record != null && list_record.size() > 0) {
                    // The first non-empty page creates the controller, sets its total count and
                    // caches it. Later pages reuse the cached controller and only advance its page
                    // number and add their data.
                    controller = cacheMap.get(currentTab);
                    if (controller == null) {
                        controller = PagingController.get(awardRecord_lv);
                        // The stored page number is one past the page just received, so it is the
                        // next page to ask for. A reply for page 1 stores 2, and onLoad then calls
                        // initData(2).
                        controller.setPageNumber(responseVo.getPageNo().intValue() + 1);
                        controller.setTotalCount(responseVo.getTotalCount());
                        controller.putData(list_record);
                        cacheMap.put(currentTab, controller);
                    } else {
                        controller.setPageNumber(responseVo.getPageNo().intValue() + 1);
                        controller.putData(list_record);
                    }
                    adapter.reFresh(controller.getData());
                } else {
                    // A successful reply with no records is handled like a failure, so alertShow
                    // decides between the alert and closing the footer.
                    alertShow();
                }

            } else {
                alertShow();
                ToastUtil.showShortToast(this, responseVo.getMessage());

            }
        } else {
            alertShow();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_awardrecord);
        initView();
        initData(1);
    }

    /**
     * The progress dialog is shown only for page 1; later pages use the list's own loading view,
     * which alertShow closes when a page brings nothing.
     */
    private void initData(int pageNo) {
        if (pageNo == 1) {
            ProgressDialogUtil.showStyle1Progerss(this, null);
        }
        AgentVenusRequestVo requestVO = new AgentVenusRequestVo();
        String agentId = getIntent().getStringExtra("agentId");
        // A missing or empty "agentId" extra leaves the request without an agent id.
        // MyVenusActivity sets this extra only when it has a non-empty id.
        if (agentId != null && !("").equals(agentId)) {
            requestVO.setAgentId(agentId);
        }
        requestVO.setPageNo(pageNo);
        HttpClient.requestTextSetUser(AwardRecordActivity.this, requestHandler, "6045", requestVO);
    }

    private void alertShow() {

        // If no controller has been cached yet, or the cached one still holds page number 1,
        // nothing is on screen, so the list is hidden and the alert shown. Otherwise the earlier
        // pages stay visible and only the loading footer is closed.
        if (cacheMap.size() == 0 || cacheMap.get(currentTab).getPageNumber() == 1) {
            awardRecord_lv.setVisibility(View.GONE);
            alert.setVisibility(View.VISIBLE);
        } else {
            awardRecord_lv.closeLoadingView();
        }

    }

    private void initView() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.awardrecord_titlebar);
        titleBar.setTitleName("金星奖励记录");
        titleBar.setBackBtnVisible();

        awardRecord_lv = (PagingListView) findViewById(R.id.awardrecord_lv);
        alert = (RelativeLayout) findViewById(R.id.awardrecord_alert);
        controller = new PagingController(awardRecord_lv);
        adapter = new AwardRecordListAdapter(this);
        awardRecord_lv.setAdapter(adapter);

        awardRecord_lv.setOnLoadListener(new PagingListView.OnLoadListener() {

            @Override
            public void onLoad() {
                // isCallLoadMore on the cached controller decides whether another page is
                // requested, using the page number stored after the last reply.
                if (cacheMap.get(currentTab).isCallLoadMore()) {
                    initData(cacheMap.get(currentTab).getPageNumber());
                }
            }
        });

    }

}
