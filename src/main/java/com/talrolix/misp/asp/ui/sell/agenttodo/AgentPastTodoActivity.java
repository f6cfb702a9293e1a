/*
 * Loads past to-do items from the server page by page and shows them grouped by date. onCreate
 * builds the views and requests page 1. Each reply reaches onServerMessage, which on code "200"
 * merges the page into mDateAgencyList through setDateToMList. It then passes the merged list to
 * the PagingController and the adapter, or shows the no-data view. A swipe refresh asks for page
 * START_PAGE_NO again, and the list's load-more callback asks for the page after the one recorded
 * in the controller.
 */
package com.talrolix.misp.asp.ui.sell.agenttodo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.ui.widget.PagingController;
import com.talrolix.android.ui.widget.PagingListView;
import com.talrolix.android.util.java.DateUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.agency.AgencyListResponseVO;
import com.talrolix.misp.asp.pub.vo.agency.AgencyVO;
import com.talrolix.misp.asp.pub.vo.agency.DateAgencyVO;
import com.talrolix.misp.asp.ui.adapter.AgentPastTodoAdapter;
import com.talrolix.misp.asp.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AgentPastTodoActivity extends AbsActivity implements SwipeRefreshLayout.OnRefreshListener {
    private CommonTitleBar mTitle;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private PagingListView mLiveList;
    private LinearLayout mNodata;
    private AgentPastTodoAdapter adapter;
    private PagingController controller;
    private AgencyListResponseVO mAgencyListResponseVO;
    private List<DateAgencyVO> mDateAgencyList = new ArrayList<DateAgencyVO>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_pasttodo_activity);
        initView();
        initData(1);
    }

    @Override
    public void onServerMessage(Message msg) {
        // A null payload still closes the progress dialog and stops the refresh spinner, so the
        // screen is not left waiting. Payloads of any other type are ignored.
        if (null == msg.obj) {
            ProgressDialogUtil.closeDefalutProgerss();
            stopSwipRefreshLayout();
        } else {
            if (msg.obj instanceof AgencyListResponseVO) {
                ProgressDialogUtil.closeDefalutProgerss();
                stopSwipRefreshLayout();
                mAgencyListResponseVO = (AgencyListResponseVO)msg.obj;
                // Any code other than the string "200" counts as a failure: only its message is
                // shown and the held list is left as it was.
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
            // Page START_PAGE_NO means a first load or a swipe refresh, so the groups held from
            // earlier pages are dropped before merging. Any other page is added to what is already
            // held.
            if (mAgencyListResponseVO.getPageNo() == AgentTodoHelper.START_PAGE_NO) {
                mDateAgencyList.clear();
            }

            setDateToMList(dateAgencyList);

            if (mDateAgencyList != null && mDateAgencyList.size() > 0) {
                // The controller is cleared and then given the whole merged list, so it holds
                // everything loaded so far rather than only the latest page. The page number is
                // recorded so that load-more requests the next page.
                if (null != controller) {
                    controller.clearData();
                }
                if (controller == null) {
                    controller = PagingController.get(mLiveList);
                    controller.setPageNumber(mAgencyListResponseVO.getPageNo());
                    controller.setTotalCount(mAgencyListResponseVO.getTotalCount());
                    controller.putData(mDateAgencyList);
                } else {
                    controller.setPageNumber(mAgencyListResponseVO.getPageNo());
                    controller.putData(mDateAgencyList);
                }
                // Load-more is opened only while the controller holds fewer entries than the
                // server's total count.
                if (controller.getData().size() < mAgencyListResponseVO.getTotalCount()) {
                    mLiveList.openLoadMore();
                }

                LogUtil.debug(this.getClass(), "adapter :" + adapter + "   controller " + controller);
                if (adapter != null) {
                    adapter.reFresh(controller.getData());
                }

                mNodata.setVisibility(View.GONE);
                mLiveList.setVisibility(View.VISIBLE);
                adapter.reFresh(mDateAgencyList);
            }else {
                mNodata.setVisibility(View.VISIBLE);
                mLiveList.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null incoming list leaves the held list unchanged. When nothing is held yet, the page is
     * added whole. Otherwise at most one incoming group whose date already exists is merged, and
     * the rest are appended.
     */
    private void setDateToMList(List<DateAgencyVO> dateAgencyList) {
        if (mDateAgencyList != null && dateAgencyList != null) {
            if (mDateAgencyList.size() == 0) {
                mDateAgencyList.addAll(dateAgencyList);
            } else {
                DateAgencyVO dateAgencyVO = getMDateAgencyList(dateAgencyList);
                if (dateAgencyVO == null) {
                    mDateAgencyList.addAll(dateAgencyList);
                } else {
                    sameDayDateTogether(dateAgencyVO,dateAgencyList);
                }
            }
        }
    }

    /**
     * 处理同一日期，相同日期要放到一起
     * @param dateAgencyVO 将要添加的数据中与已有日期相同的一项
     * @param dateAgencyList 将要添加的数据
     */
    private void sameDayDateTogether(DateAgencyVO dateAgencyVO, List<DateAgencyVO> dateAgencyList) {
        String date = dateAgencyVO.getDate();
        // Finds the first held group with the same non-empty date and appends the incoming group's
        // agencies to it. Example: held [05-02, 05-01], incoming [05-01, 04-30]. The incoming
        // 05-01 agencies join the held 05-01 group, that incoming group is removed, and 04-30 is
        // appended, giving [05-02, 05-01, 04-30].
        for (DateAgencyVO mdateAgencyVO: mDateAgencyList) {
            if (!TextUtils.isEmpty(date) && date.equals(mdateAgencyVO.getDate())) {
                mdateAgencyVO.getAgency().addAll(dateAgencyVO.getAgency());
                break;
            }
        }
        //去除已合并的数据
        dateAgencyList.remove(dateAgencyVO);
        mDateAgencyList.addAll(dateAgencyList);
    }

    /**
     * Walks the held groups in order and, for each one, the incoming groups in order. It returns
     * the first incoming group whose date equals a held group's non-empty date. It returns null if
     * nothing matches or either list is empty.
     */
    private DateAgencyVO getMDateAgencyList(List<DateAgencyVO> dateAgencyList) {
        if (mDateAgencyList.size() > 0 && dateAgencyList.size() > 0) {
            for (DateAgencyVO mDateAgencyVO : mDateAgencyList) {
                String mDate = mDateAgencyVO.getDate();
                for (DateAgencyVO dateAgencyVO : dateAgencyList) {
                    String date = dateAgencyVO.getDate();
                    if (!TextUtils.isEmpty(mDate) && mDate.equals(date)) {
                        return dateAgencyVO;
                    }
                }
            }
        }
        return null;
    }

    private void stopSwipRefreshLayout() {
        if (null != mSwipeRefreshLayout) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Sends PAST_FLAG with today's date in DateUtil.DATE_DEFAULT_FORMAT as the submit time. The
     * reply arrives later through requestHandler in onServerMessage.
     */
    private void initData(int pageNo) {
        String today = DateUtil.getCurrentTime(DateUtil.DATE_DEFAULT_FORMAT);
        AgentTodoHelper.reqAgentTodoList(this,requestHandler,AgentTodoHelper.PAST_FLAG,today,pageNo);
    }


    private void initView() {
        mTitle = (CommonTitleBar)findViewById(R.id.title);
        mTitle.setTitleName("过往待办");
        mTitle.setBackBtnVisible();
        mTitle.setRightImage(R.drawable.img_calendar);
        mTitle.setRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AgentPastTodoActivity.this, TodoCalendarActivity.class);
                startActivity(intent);
            }
        });
        mLiveList = (PagingListView)findViewById(R.id.list);
        mNodata = (LinearLayout)findViewById(R.id.line_nodata);
        // The adapter is built over mDateAgencyList and is refreshed with it after each successful
        // page.
        adapter = new AgentPastTodoAdapter(this,requestHandler,mDateAgencyList);
        mLiveList.setAdapter(adapter);


        // Returning true consumes the touch, so the list ignores touches while a swipe refresh is
        // running.
        mLiveList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mSwipeRefreshLayout.isRefreshing();
            }
        });
        // The controller exists before any reply arrives, so the load-more callback can read its
        // page number.
        controller = new PagingController(mLiveList);
        // Load-more requests the controller's page number plus one, for example page 2 after page
        // 1 was shown.
        mLiveList.setOnLoadListener(new PagingListView.OnLoadListener() {
            @Override
            public void onLoad() {
                LogUtil.debug(AgentPastTodoActivity.this,"加载更多---------------");
                if (controller.isCallLoadMore()) {
                }
                //加载数据
                initData(controller.getPageNumber() + 1);
            }
        });
        mLiveList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });
        mSwipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_refresh_layout_list);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.common_color));
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // The reply to this page-1 request clears the held groups before the new data is merged.
        initData(AgentTodoHelper.START_PAGE_NO);
    }


    /**
     * 上拉加载
     */
    public void pullToRefersh() {
        // Both the list and a previous reply are needed, because the next page number comes from
        // that reply. The request is sent when fewer individual agencies are held than the total
        // count, or when none are held at all.
        if(mDateAgencyList != null && mAgencyListResponseVO != null){
            int agencyVOSize = getAgencySize();
            if(agencyVOSize < mAgencyListResponseVO.getTotalCount() || 0 == agencyVOSize){
                int pageNo = mAgencyListResponseVO.getPageNo() +1;
                initData(pageNo);
            }
        }
    }

    /**
     * Counts non-null agencies across every date group and skips null agency lists, so the result
     * counts items, not date groups.
     */
    private int getAgencySize() {
        int size = 0;
        if (mDateAgencyList != null && mDateAgencyList.size() > 0) {
            for (DateAgencyVO dateAgentcyVO : mDateAgencyList) {
                List<AgencyVO> agencyVOList = dateAgentcyVO.getAgency();
                if (agencyVOList != null) {
                    for (AgencyVO agencyVO : agencyVOList) {
                        if (agencyVO != null) {
                            size++;
                        }
                    }
                }
            }
        }
        return size;
    }
}
