/*
 * Shows a paged list of recorded videos from the server, with pull-down refresh through a
 * SwipeRefreshLayout and pull-up loading of further pages through PullUpRefershListView. Every
 * request goes through getData, which builds an OnDemandListRequestVO with a page index, a page
 * size of 30 and the logged-in user's personnel data, and sends it as request "7103". Replies
 * arrive in onServerMessage, are kept in responseVO and are merged into recordVOList by
 * showRoomList. The adapter wraps recordVOList itself, so the list must be changed in place and
 * then followed by notifyDataSetChanged. Tapping a row opens ActivityReplay with that row's
 * record.
 */
package com.talrolix.misp.asp.widget.suixinbo.views;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.net.helper.InternalInfo;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.liveTelectcast.LivePersonnelVO;
import com.talrolix.misp.asp.pub.vo.liveTelectcast.OnDemandListRequestVO;
import com.talrolix.misp.asp.pub.vo.liveTelectcast.OnDemandListResponseVO;
import com.talrolix.misp.asp.pub.vo.liveTelectcast.VideoRecordVO;
import com.talrolix.misp.asp.ui.sell.insure.AbsFragment;
import com.talrolix.misp.asp.widget.PullUpRefershListView;
import com.talrolix.misp.asp.widget.suixinbo.adapters.RecordAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentRecordList extends AbsFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
        PullUpRefershListView.PullUpRefershListViewListener, AdapterView.OnItemClickListener {
    private PullUpRefershListView mLiveList;

    /**
     * Backing list shared with adapterRecord. It is only cleared and appended to, never
     * reassigned, so the adapter always sees the same instance.
     */
    private List<VideoRecordVO> recordVOList = new ArrayList<>();

    private RecordAdapter adapterRecord;
    private ImageView imgNoData;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Last list reply received. pullToRefersh and onClick base their next page number on its
     * index.
     */
    private OnDemandListResponseVO responseVO;
    /**
     * Page index that marks a first page; a reply for this page replaces the list instead of
     * extending it.
     */
    private static final int START_PAGE = 1;


    @Override
    public void onServerMessage(Message msg) {
        // A null reply still has to close the progress dialog and stop both refresh indicators, or
        // the spinner would stay on screen. The list is left as it was.
        if (msg.obj == null) {
            ProgressDialogUtil.closeDefalutProgerss();
            stopSwipRefreshLayout();
            return;
        }
        // Only list replies are handled; any other message object is ignored.
        if (msg.obj instanceof OnDemandListResponseVO) {
            ProgressDialogUtil.closeDefalutProgerss();
            stopSwipRefreshLayout();
            responseVO = (OnDemandListResponseVO) msg.obj;
            // Any code other than "200" shows the server's message and switches to the no-data
            // image, which hides the list.
            if (!responseVO.getCode().equals("200")) {
                ToastUtil.showLongToast(getActivity(), responseVO.getMessage());
                isListHashData("N");
            } else {
                showRoomList();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recordframent_layout, container, false);
        initView(view);
        initData();
        return view;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The dialog opened here is closed in onServerMessage, for both null replies and list
        // replies.
        ProgressDialogUtil.showStyle1Progerss(getActivity(), null);
        reqRecordList();
    }

    /**
     * 初始化整个滚动视图
     *
     * @param view
     */
    private void initView(View view) {
        mLiveList = (PullUpRefershListView) view.findViewById(R.id.live_list);
        adapterRecord = new RecordAdapter(getActivity(), recordVOList);
        mLiveList.setAdapter(adapterRecord);
        imgNoData = (ImageView) view.findViewById(R.id.img_nodata);
        mLiveList.setPullUpRefershListViewListener(this);
        mLiveList.initBottomView();
        mLiveList.setOnItemClickListener(this);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout_list);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.common_color));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // While a swipe refresh is running, touches on the list are consumed, so rows cannot be
        // scrolled or tapped until it ends.
        mLiveList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mSwipeRefreshLayout.isRefreshing()) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * 停止刷新状态
     */
    private void stopSwipRefreshLayout() {
        mSwipeRefreshLayout.setRefreshing(false);
        // Also hides the pull-up footer, so a finished page load and a finished swipe refresh end
        // the same way.
        mLiveList.letFootViewGone();
    }

    /**
     * 判断没有数据的时候显示nodata的图标
     *
     * @param str
     */
    private void isListHashData(String str) {
        // Only "Y" and "N" change anything; any other value leaves both views as they are.
        if ("Y".equals(str)) {
            imgNoData.setVisibility(View.GONE);
            mLiveList.setVisibility(View.VISIBLE);
        } else if ("N".equals(str)) {
            imgNoData.setVisibility(View.VISIBLE);
            mLiveList.setVisibility(View.GONE);
        }
    }

    /**
     * 显示房间列表
     */
    public void showRoomList() {
        if (responseVO == null || recordVOList == null) {
            LogUtil.debug(getActivity(), "responseVO----------null");
            isListHashData("N");
            return;
        }
        List<VideoRecordVO> liveRecordVOList = responseVO.getVideoRecordList();
        // A null record list leaves both the rows and the visibility unchanged.
        if (liveRecordVOList != null) {
            // Only a page-1 reply clears the list and chooses between list and no-data image;
            // later pages are appended. For example, index 1 with 0 records shows the image, while
            // index 2 with 0 records keeps the current rows showing.
            if (responseVO.getIndex() == START_PAGE) {
                recordVOList.clear();
                if (liveRecordVOList.size() <= 0) {
                    isListHashData("N");
                } else {
                    isListHashData("Y");
                }
            }
            for (VideoRecordVO liveRecordVO : liveRecordVOList) {
                recordVOList.add(liveRecordVO);
            }
            adapterRecord.notifyDataSetChanged();
        }
    }


    @Override
    public void onRefresh() {
        // Clearing before the request empties the screen at once; the page-1 reply then fills it
        // again.
        if (recordVOList != null && recordVOList.size() > 0) {
            recordVOList.clear();
            adapterRecord.notifyDataSetChanged();
        }
        // Always restarts from page 1 with 30 items per page.
        getData(1, 30);
    }


    public void reqRecordList() {
        getData(1, 30);
    }

    private void getData(int index, int pagesize) {
        OnDemandListRequestVO recordRoomListReq = new OnDemandListRequestVO();
        recordRoomListReq.setIndex(index);
        recordRoomListReq.setSize(pagesize);
        String userType = AuthorizationManager.getLoginChecked(getActivity());
        LivePersonnelVO livePersonnel = new LivePersonnelVO();
        livePersonnel.setUserType(userType);
        livePersonnel.setSdkAppId(HttpClient.getLiveSdkAppid(getActivity()));
        // The account source depends on userType: "01" reads AuthorizationManager, "02" reads
        // InternalInfo, and any other value sends no login account. The "" + prefix turns the user
        // name into a String.
        if ("01".equals(userType)) {
            livePersonnel.setLoginAccount("" + AuthorizationManager.getUserName(getActivity()));
        } else if ("02".equals(userType)) {
            livePersonnel.setLoginAccount("" + InternalInfo.getUserName(getActivity()));
        }
        recordRoomListReq.setLivePersonnel(livePersonnel);
        HttpClient.requestTextSetUser(getActivity(), requestHandler, "7103", recordRoomListReq);
    }

    @Override
    public void pullToRefersh() {
        // The next page is the last reply's index plus one, so after page 2 it asks for page 3.
        // Without a reply that has a positive index, nothing is requested and the footer is
        // hidden.
        if (responseVO != null && responseVO.getIndex() > 0) {
            int index = responseVO.getIndex() + 1;
            getData(index, 30);
        } else {
            stopSwipRefreshLayout();
        }
    }

    @Override
    public void onClick(View v) {
        // Requests the same page as the last reply again.
        getData(responseVO.getIndex(), 30);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or beyond the list size are ignored; for example, position 5 in a 5-item
        // list returns without opening anything.
        if (recordVOList == null || position + 1 > recordVOList.size()) {
            return;
        }
        LogUtil.debug(getActivity(), "position----" + position + "\n" + " recordVOList.size-------" + recordVOList.size());
        VideoRecordVO recordVO = recordVOList.get(position);
        Intent intent = new Intent(getActivity(), ActivityReplay.class);
        Bundle bundle = new Bundle();
        // The record is stored under the class's simple name, so the receiving activity must read
        // it back with that same key.
        bundle.putSerializable(VideoRecordVO.class.getSimpleName(), recordVO);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
