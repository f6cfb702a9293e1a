/*
 * Shows today's to-do items as one flat list. onCreate shows a progress dialog and requests page 1
 * with TODAY_FLAG. Each reply reaches onServerMessage, which closes the dialog and the refresh
 * indicators; on code "200" it takes the agencies of the first date group, appends them to
 * mAgencyList and refreshes the adapter. Pulling up calls pullToRefersh for the next page, and a
 * swipe reloads page START_PAGE_NO. Tapping an unread item marks it read both locally and on the
 * server, then opens it through AgentTodoJumpHelper.
 */
package com.talrolix.misp.asp.ui.sell.agenttodo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.java.DateUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.agency.AgencyListResponseVO;
import com.talrolix.misp.asp.pub.vo.agency.AgencyVO;
import com.talrolix.misp.asp.pub.vo.agency.DateAgencyVO;
import com.talrolix.misp.asp.ui.adapter.AgentTodoListAdapter;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.PullUpRefershListView;

import java.util.ArrayList;
import java.util.List;

public class AgentTodayTodoActivity extends AbsActivity
        implements SwipeRefreshLayout.OnRefreshListener, PullUpRefershListView.PullUpRefershListViewListener{
    private CommonTitleBar mTitle;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private PullUpRefershListView mListView;
    private LinearLayout mNodata;
    private AgentTodoListAdapter adapter;
    private AgencyListResponseVO mAgencyListResponseVO;
    private List<AgencyVO> mAgencyList = new ArrayList<AgencyVO>();
    /**
     * Holds the date of the first group in the latest successful reply that contained any groups.
     */
    private String mDate;

    @Override
    public void onServerMessage(Message msg) {
        if (null == msg.obj) {
            ProgressDialogUtil.closeDefalutProgerss();
            stopSwipRefreshLayout();
        } else {
            if (msg.obj instanceof AgencyListResponseVO) {
                ProgressDialogUtil.closeDefalutProgerss();
                stopSwipRefreshLayout();
                mAgencyListResponseVO = (AgencyListResponseVO)msg.obj;
                if (!"200".equals(mAgencyListResponseVO.getCode())) {
                    ToastUtil.showLongToast(this,mAgencyListResponseVO.getMessage());
                }else {
                    showResponseDate();
                }
            }
        }

    }

    private void showResponseDate() {
        if (null != mAgencyListResponseVO) {
            List<DateAgencyVO> dateAgencyList = mAgencyListResponseVO.getDateAgencyList();
            if (mAgencyListResponseVO.getPageNo() == AgentTodoHelper.START_PAGE_NO) {
                // A first-page reply, from the initial load or a swipe, replaces the held items;
                // later pages are appended.
                mAgencyList.clear();
            }
            if (dateAgencyList != null && dateAgencyList.size() > 0) {
                // Only the first date group of the reply is used, and any further groups are not
                // shown.
                DateAgencyVO dateAgencyVO = dateAgencyList.get(0);
                mDate = dateAgencyVO.getDate();
                List<AgencyVO> agencyList = dateAgencyVO.getAgency();
                setDateToMList(agencyList);
            }


            // The list is shown only when at least one item is held; otherwise the no-data view is
            // shown.
            if (mAgencyList != null && mAgencyList.size() > 0) {
                mNodata.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                adapter.reFresh(mAgencyList);
            }else {
                mNodata.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            }

        }
    }

    private void setDateToMList(List<AgencyVO> agencyList) {
        // A null agency list from the reply is ignored, and the items already held stay.
        if (mAgencyList != null && agencyList != null) {
            mAgencyList.addAll(agencyList);
        }
    }

    private void stopSwipRefreshLayout() {
        if (null != mSwipeRefreshLayout) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // The pull-up footer is hidden on every reply, including null payloads and failed codes.
        if(null != mListView){
            mListView.letFootViewGone();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_todaytodo_activity);
        initView();
        // The dialog shown here is closed by onServerMessage when the reply arrives.
        ProgressDialogUtil.showStyle1Progerss(this,null);
        initData(1);
    }
    private void initData(int pageNo) {
        String today = DateUtil.getCurrentTime(DateUtil.DATE_DEFAULT_FORMAT);
        AgentTodoHelper.reqAgentTodoList(this,requestHandler,AgentTodoHelper.TODAY_FLAG,today,pageNo);
    }


    private void initView() {
        mTitle = (CommonTitleBar)findViewById(R.id.title);
        mTitle.setTitleName("今日待办");
        mNodata = (LinearLayout)findViewById(R.id.line_nodata);
        mTitle.setBackBtnVisible();
        mTitle.setRightImage(R.drawable.img_past_todo);
        mTitle.setRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AgentTodayTodoActivity.this, AgentPastTodoActivity.class);
                startActivity(intent);
            }
        });
        mListView = (PullUpRefershListView)findViewById(R.id.list);
        adapter = new AgentTodoListAdapter(this,mAgencyList);
        mListView.setAdapter(adapter);
        mListView.setPullUpRefershListViewListener(this);
        mListView.initBottomView();
        // Consuming touches while refreshing keeps the list from scrolling or being tapped during
        // a swipe refresh.
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mSwipeRefreshLayout.isRefreshing();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click position indexes straight into mAgencyList.
                AgencyVO agencyVO = mAgencyList.get(i);
                if(null != agencyVO ){
                    String state = agencyVO.getState();
                    // "N" 未读，"Y" 已读
                    if ("N".equals(state)) {
                        // The read-state request is sent, and the item is set to "Y" and redrawn
                        // straight away, without waiting for the server's reply.
                        AgentTodoHelper.reqStateChange(AgentTodayTodoActivity.this,requestHandler,
                                agencyVO.getAgencyId(),"Y");
                        agencyVO.setState("Y");
                        adapter.reFresh(mAgencyList);
                    }

                    // The jump happens for both read and unread items.
                    AgentTodoJumpHelper.intentJump(AgentTodayTodoActivity.this,agencyVO);
                }
            }
        });
        mSwipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_refresh_layout_list);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.common_color));
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        initData(AgentTodoHelper.START_PAGE_NO);
    }


    @Override
    public void pullToRefersh() {
        if(mAgencyList != null && mAgencyListResponseVO != null){
            // Example: with 20 items held, a total count of 45 and a last page of 2, page 3 is
            // requested. When the held count reaches the total, nothing is sent.
            if(mAgencyList.size() < mAgencyListResponseVO.getTotalCount()){
                int pageNo = mAgencyListResponseVO.getPageNo() +1;
                initData(pageNo);
            }
        }
    }
}
