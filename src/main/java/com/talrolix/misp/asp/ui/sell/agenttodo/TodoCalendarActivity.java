/*
 * Lets the user pick a day on a calendar and lists the to-do items for that day, loading more
 * pages as the list is pulled up. A day tap builds mDate and requests page 1 through
 * AgentTodoHelper.reqAgentTodoList. The reply comes back through onServerMessage, which merges it
 * into mAgencyList, the same list the adapter shows. Pulling up requests the next page for mDate
 * until the loaded count reaches the reported total. Tapping an item marks it read and hands it to
 * AgentTodoJumpHelper.
 */
package com.talrolix.misp.asp.ui.sell.agenttodo;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.codbking.calendar.CaledarAdapter;
import com.codbking.calendar.CalendarBean;
import com.codbking.calendar.CalendarDateView;
import com.codbking.calendar.CalendarView;
import com.talrolix.android.ui.AbsActivity;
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

/**
 * 过往待办查询
 *
 */
public class TodoCalendarActivity extends AbsActivity implements PullUpRefershListView.PullUpRefershListViewListener {

    private CalendarDateView mCalendarDateView;
    private LinearLayout mNodata;
    private PullUpRefershListView mListView;
    /**
     * Backing list shared with the adapter. It is cleared on page 1 and appended on later pages,
     * so the adapter is refreshed after each change.
     */
    private List<AgencyVO> mAgencyList = new ArrayList<>();
    private AgentTodoListAdapter adapter;
    /**
     * Latest list reply; its page number and total count drive paging. It stays null until the
     * first reply arrives.
     */
    private AgencyListResponseVO mAgencyListResponseVO;
    private CommonTitleBar mTitle;
    /**
     * Date sent with each request. A calendar tap sets it, and each reply replaces it with the
     * reply's own date.
     */
    private String mDate;

    @Override
    public void onServerMessage(Message msg) {
        // A null reply still closes the progress dialog and hides the loading footer, so the
        // screen does not stay busy. Replies of any other type are ignored here.
        if (msg.obj == null) {
            ProgressDialogUtil.closeDefalutProgerss();
            stopSwipRefreshLayout();
        } else if (msg.obj instanceof AgencyListResponseVO) {
            ProgressDialogUtil.closeDefalutProgerss();
            stopSwipRefreshLayout();
            mAgencyListResponseVO = (AgencyListResponseVO) msg.obj;
            // Any code other than 200 shows the server message as a toast and keeps the current
            // list.
            if (!"200".equals(mAgencyListResponseVO.getCode())) {
                ToastUtil.showLongToast(this, mAgencyListResponseVO.getMessage());
            } else {
                showResponseDate();
            }
        }
    }

    private void showResponseDate() {
        if (mAgencyListResponseVO != null) {
            List<DateAgencyVO> dateAgencyList = mAgencyListResponseVO.getDateAgencyList();
            // Page 1 is a fresh query, so earlier results are dropped; later pages append to what
            // is already loaded.
            if (mAgencyListResponseVO.getPageNo() == 1) {
                mAgencyList.clear();
            }
            if (dateAgencyList != null && dateAgencyList.size() > 0) {
                // Only the first date group in the reply is used. Its date replaces mDate, so the
                // next page asks for that date.
                DateAgencyVO dateAgencyVO = dateAgencyList.get(0);
                mDate = dateAgencyVO.getDate();
                List<AgencyVO> agencyList = dateAgencyVO.getAgency();
                setDateToMList(agencyList);
            }
            // An empty list, including a page-1 reply with no groups, swaps in the no-data view.
            if (mAgencyList.size() <= 0) {
                mNodata.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            } else {
                mNodata.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                adapter.reFresh(mAgencyList);
            }
        }
    }

    private void setDateToMList(List<AgencyVO> agencyList) {
        if (mAgencyList != null && agencyList != null) {
            mAgencyList.addAll(agencyList);
        }
    }

    private void stopSwipRefreshLayout() {
        if (mListView != null) {
            mListView.letFootViewGone();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agenttodo_calender_activity);
        initView();

    }

    /**
     * Only page 1 shows the blocking progress dialog; later pages rely on the list footer.
     */
    private void initData(int pageNo, String submmitTime) {// 3:查询过往待办
        if (pageNo == 1) {
            ProgressDialogUtil.showStyle1Progerss(this, null);
        }
        AgentTodoHelper.reqAgentTodoList(this, requestHandler, "3", submmitTime, pageNo);
    }

    private void initView() {
        mTitle = (CommonTitleBar) findViewById(R.id.title);
        mTitle.setBackBtnVisible();
        mCalendarDateView = (CalendarDateView) findViewById(R.id.calendarDateView);
        mNodata = (LinearLayout) findViewById(R.id.line_nodata);
        mListView = (PullUpRefershListView) findViewById(R.id.list);
        adapter = new AgentTodoListAdapter(this, mAgencyList);
        mListView.setAdapter(adapter);
        mListView.setPullUpRefershListViewListener(this);
        mListView.initBottomView();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position indexes mAgencyList directly, which matches the adapter because
                // both use the same list.
                AgencyVO agencyVO = mAgencyList.get(i);
                if (agencyVO != null) {
                    String state = agencyVO.getState();
                    if ("N".equals(state)) {
                        // 将点击的待办项改为“已读”状态
                        AgentTodoHelper.reqStateChange(TodoCalendarActivity.this, requestHandler, agencyVO.getAgencyId(), "Y");
                        // The local state becomes Y right away without waiting for the reply, so
                        // the row redraws as read before the jump.
                        agencyVO.setState("Y");
                        adapter.reFresh(mAgencyList);
                    }
                    AgentTodoJumpHelper.intentJump(TodoCalendarActivity.this, agencyVO);
                }
            }
        });

        mCalendarDateView.setAdapter(new CaledarAdapter() {
            @Override
            public View getView(View convertView, ViewGroup parentView, CalendarBean bean) {
                // Reuses the recycled cell and inflates a new one only when none is given.
                if (convertView == null)
                    convertView = LayoutInflater.from(parentView.getContext()).inflate(R.layout.item_daybg, null);
                TextView chinaText = (TextView) convertView.findViewById(R.id.chinaText);
                TextView text = (TextView) convertView.findViewById(R.id.text);

                text.setText("" + bean.day);

                // Cells whose mothFlag is non-zero get the muted grey text; all others get the
                // dark text.
                if (bean.mothFlag != 0) {
                    text.setTextColor(0xff9299a1);
                } else {
                    text.setTextColor(0xff444444);
                }
                chinaText.setText(bean.chinaDay);
                return convertView;
            }
        });
        mCalendarDateView.setOnItemClickListener(new CalendarView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion, CalendarBean bean) {
                // Year, month and day are joined with dashes and no zero padding. The same string
                // becomes the title and the date for the page-1 request.
                mDate = bean.year + "-" + bean.moth + "-" + bean.day;
                mTitle.setTitleName(mDate);
                initData(1, mDate);
            }
        });
        mTitle.setTitleName("过往待办查询");
    }

    @Override
    public void pullToRefersh() {
        // Before any reply has arrived there is nothing to page, so the footer is just hidden.
        if (mAgencyList != null && mAgencyListResponseVO != null) {
            // Example: with totalCount 25 and 20 items loaded from page 1, page 2 is requested.
            // Once 25 are loaded, the footer is only hidden.
            if (mAgencyList.size() >= mAgencyListResponseVO.getTotalCount()) {
                stopSwipRefreshLayout();
            } else {
                int pageNo = mAgencyListResponseVO.getPageNo() + 1;
                initData(pageNo, mDate);
            }
        } else {
            stopSwipRefreshLayout();
        }

    }
}
