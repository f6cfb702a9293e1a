/*
 * Shows one status list of the current user's transactions (locally saved, uploading or uploaded),
 * chosen by setCurrentTabType before the view is built. initData builds the RecyclerView and loads
 * from TransactionDbUtil only when YCoreManager reports a checked user status, then sets the
 * enabled swipe gestures and the empty view. Saved and uploaded lists page through the database
 * SIZE rows at a time, and a reload re-queries every loaded page in one call. The uploading list
 * is always fetched whole. Events and visibility changes re-sort the shared transactionList and
 * refresh the adapter, which reports back when the list becomes empty.
 */
package com.drarara.kit.modular.main.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.xjf.repository.utils.Logger2;
import com.xjf.repository.view.MToast;
import com.drarara.kit.R;
import com.drarara.kit.bean.EventBusBean;
import com.drarara.kit.bean.TransactionBean;
import com.drarara.kit.bean.TransactionComparator;
import com.drarara.kit.bean.TransactionDateCompartor;
import com.drarara.kit.db.TransactionDbUtil;
import com.drarara.kit.listener.TransactionListener;
import com.drarara.kit.manager.YCoreManager;
import com.drarara.kit.modular.base.view.BaseMvpFragment;
import com.drarara.kit.modular.main.presenter.MinePresenter;
import com.drarara.kit.modular.main.view.MineView;
import com.drarara.kit.modular.main.view.adapter.TransactionAdapter;
import com.drarara.kit.type.TransactionStatus;
import com.drarara.kit.type.UploadType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TabOrderFragment extends BaseMvpFragment<MineView, MinePresenter> implements OnRefreshListener, OnLoadMoreListener, MineView {

    SwipeToLoadLayout swipeToLoadLayout;
    RecyclerView mRecyclerView;
    TextView tvEmpty;
    /**
     * Set by the hosting fragment before initData. It is passed to the adapter in initList, so
     * setting it later does not reach an existing adapter.
     */
    private TransactionListener mListener;

    public void setListener(TransactionListener listener) {
        this.mListener = listener;
    }

    /**
     * Defaults to locally saved. It must be set before initData, because showTabType and the first
     * query read it there.
     */
    private TransactionStatus currentTabType = TransactionStatus.TRANSACTION_STATUS_LOCAL_SAVED;
    private List<TransactionBean> transactionList = new ArrayList<>();
    private TransactionAdapter transactionAdapter;
    /**
     * 查询分页参数
     */
    private int pageSize = SIZE;
    /**
     * pageNum is the last page index loaded by load-more. pageSize is the row count per query:
     * normally SIZE, widened for one reload by loadTransactionData and restored by
     * getTransactionList.
     */
    private int pageNum = 0;
    /**
     * 临时页数
     */
    private int tempPageNum = 0;
    /**
     * 查询驳回订单请求页数
     */
    private int uploadPageSize = SIZE;
    /**
     * 查询驳回订单返回页数
     */
    private int uploadPageNum = 0;
    /**
     * 上一条返回不为空的条目
     */
    private int lastNotEmpty = 0;

    /**
     * 设置TabType
     */
    public void setCurrentTabType(TransactionStatus currentTabType) {
        this.currentTabType = currentTabType;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any running refresh or load-more spinner when the fragment leaves the foreground.
        pauseRefresh();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_tab;
    }

    @Override
    public void initContentView(View view) {
        swipeToLoadLayout = view.findViewById(R.id.swipeToLoadLayout);
        mRecyclerView = view.findViewById(R.id.swipe_target);
        tvEmpty = view.findViewById(R.id.tvEmpty);
    }

    @Override
    public void initData() {
        super.initData();
        // initList must run first, since it creates the adapter and fills transactionList, which
        // showEmptyView then measures.
        initList();
        // 恢复初始化显示状态
        showTabType(currentTabType);
        showEmptyView();
        // 不同状态的刷新
        initRefresh();
    }

    /**
     * 初始化刷新
     */
    private void initRefresh() {
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    /**
     * Refresh is disabled for all three statuses. Load-more is enabled for the saved and uploaded
     * lists, which are paged, and disabled for uploading, which is loaded whole.
     */
    private void showTabType(TransactionStatus tabType) {
        // 显示不同状态下订单详情
        switch (tabType) {
            // 本地订单
            case TRANSACTION_STATUS_LOCAL_SAVED:
                localTransaction();
                break;
            // 上传中订单
            case TRANSACTION_STATUS_UPLOADING:
                uploadingTransaction();
                break;
            // 已上传订单
            case TRANSACTION_STATUS_UPLOADED:
                uploadedTransaction();
                break;
            default:
                break;
        }
    }

    private void uploadedTransaction() {
        swipeToLoadLayout.setRefreshEnabled(false);
        swipeToLoadLayout.setLoadMoreEnabled(true);
    }

    private void uploadingTransaction() {
        swipeToLoadLayout.setRefreshEnabled(false);
        swipeToLoadLayout.setLoadMoreEnabled(false);
    }

    private void localTransaction() {
        swipeToLoadLayout.setRefreshEnabled(false);
        swipeToLoadLayout.setLoadMoreEnabled(true);
    }

    /**
     * 刷新订单列表
     */
    @Override
    public void onEventMainThread(EventBusBean eventBusBean) {
        // Only the ADD_TRANSACTION branch uses the bean carried by the event.
        TransactionBean transactionBean = eventBusBean.getTransactionBean();
        switch (eventBusBean.getEventBusType()) {
            // 刷新上传订单列表
            case UPLOAD_UPDATE:
                updateTransaction();
                break;
            // 刷新添加状态订单
            case ADD_TRANSACTION:
                updateTransactionList(transactionBean);
                break;
            // 刷新本地订单列表
            case LOCAL_REFRESH:
                orderOnResume();
                break;
        }
    }

    /**
     * 更新订单列表
     */
    private void updateTransactionList(TransactionBean transactionBean) {
        // 上传失败订单更新
        if (transactionBean.getType() == TransactionStatus.TRANSACTION_STATUS_UPLOADED && transactionBean.getUploadType() == UploadType.UPLOAD_FAILED) {
            // A failed upload is deleted from the database by its transaction id.
            TransactionDbUtil.deleteByTransactionId(transactionBean.getTransactionId());
            // Every adapter call is guarded, because the adapter stays null when initList skipped
            // setup for an unchecked user status.
            if (currentTabType == TransactionStatus.TRANSACTION_STATUS_UPLOADING && transactionAdapter != null) {
                // 上传失败，上传中移除
                transactionAdapter.removeTransactionUpdateUI(transactionBean);
            }
            // Reloads the uploaded list from the database so the deleted row disappears there as
            // well.
            if (currentTabType == TransactionStatus.TRANSACTION_STATUS_UPLOADED) {
                // 已上传列表重新加载
                uploadedRefresh();
            }
        }
        // 本地保存添加
        else {
            // 当前列表与订单状态一致加入
            if (currentTabType == transactionBean.getType() && transactionAdapter != null) {
                // Every tab sees the same event and acts on its own status. For example, a bean
                // now UPLOADING is added on the uploading tab and removed on the local tab.
                transactionAdapter.addTransactionBeanUpdateUI(transactionBean);
            }
            // 上传成功的移除
            if (transactionBean.getType() == TransactionStatus.TRANSACTION_STATUS_UPLOADED
                    && currentTabType == TransactionStatus.TRANSACTION_STATUS_UPLOADING && transactionAdapter != null) {
                transactionAdapter.removeTransactionUpdateUI(transactionBean);
            }
            // 开始上传的从本地订单移除
            if (transactionBean.getType() == TransactionStatus.TRANSACTION_STATUS_UPLOADING
                    && currentTabType == TransactionStatus.TRANSACTION_STATUS_LOCAL_SAVED && transactionAdapter != null) {
                transactionAdapter.removeTransactionUpdateUI(transactionBean);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible marks the tab visible and re-sorts its list; hiding only clears the
        // flag.
        if (isVisibleToUser) {
            orderOnResume();
        } else {
            orderOnPause();
        }
    }

    /**
     * Gates re-sorting of the local and uploading lists in updateTransaction; the uploaded list is
     * re-sorted whatever its value.
     */
    private boolean isVisible = false;

    /**
     * 订单更新数据
     */
    private void orderOnResume() {
        isVisible = true;
        updateTransaction();
    }

    private void orderOnPause() {
        isVisible = false;
    }

    public void getRejectTransaction() {
    }

    /**
     * 更新交易列表
     */
    private void updateTransaction() {
        // Local and uploading lists sort by TransactionComparator only while visible; the uploaded
        // list always sorts by TransactionDateCompartor.
        if ((currentTabType == TransactionStatus.TRANSACTION_STATUS_UPLOADING || currentTabType == TransactionStatus.TRANSACTION_STATUS_LOCAL_SAVED) && isVisible) {
            // 交易列表显示最新状态在最前端
            Collections.sort(transactionList, new TransactionComparator());
            updateUI();
        } else if (currentTabType == TransactionStatus.TRANSACTION_STATUS_UPLOADED) {
            // 交易列表显示最新上传时间在最前端
            Collections.sort(transactionList, new TransactionDateCompartor());
            updateUI();
        }
    }

    private void updateUI() {
        if (transactionAdapter != null) {
            transactionAdapter.updateUI();
        }
    }

    /**
     * 列表无数据EmptyView显示
     */
    private void showEmptyView() {
        if (tvEmpty != null) {
            // The list and the empty hint are never shown together: any rows hide the hint, and
            // zero rows hide the RecyclerView and show the status-specific hint text.
            tvEmpty.setVisibility(transactionList.size() > 0 ? View.GONE : View.VISIBLE);
            tvEmpty.setText(currentTabType.getNoDataHint());
        }
        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(transactionList.size() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 停止刷新
     */
    private void pauseRefresh() {
        // isRefreshing() and isLoadingMore() are checked before resetting refresh and load-more.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    /*===========================================================
                            初始化订单列表
    =============================================================*/

    /**
     * 列表无数据回调
     */
    private com.xjf.repository.callback.ListEmptyCallBack callBack = new com.xjf.repository.callback.ListEmptyCallBack() {
        @Override
        public void onEmpty() {
            // Reached through the adapter's empty callback to re-check which of the list or hint
            // to show.
            showEmptyView();
        }
    };

    /**
     * 初始化订单列表
     */
    private void initList() {
        // With an unchecked user status nothing is created, which leaves the adapter null and the
        // list empty.
        if (YCoreManager.getInstance().isCheckUserStatus()) {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(mLayoutManager);
            // The adapter gets the same list object, so every clear, add and sort below changes
            // what it shows once updateUI runs.
            transactionAdapter = new TransactionAdapter(mContext, transactionList);
            transactionAdapter.setCallBack(callBack);
            transactionAdapter.setListener(mListener);
            mRecyclerView.setAdapter(transactionAdapter);
            // 加载本地交易数据,更新界面
            loadTransactionData();
        }
    }

    @Override
    public MinePresenter createPresenter() {
        return new MinePresenter(mContext);
    }

    @Override
    public void onFailedResult(String failedResult) {
        // Either result stops the swipe spinners; only a success also reloads the list.
        pauseRefresh();
    }

    @Override
    public void onSuccessResult(String result) {
        // 获取列表驳回总条数并保存
        getTotalRejectSize(result);
        pauseRefresh();
        loadTransactionData();
    }

    /**
     * 获取列表驳回总条数
     */
    private void getTotalRejectSize(String result) {
        // An empty result keeps the previous uploadPageSize, and a non-numeric one is logged and
        // also keeps it.
        if (!TextUtils.isEmpty(result)) {
            try {
                uploadPageSize = Integer.parseInt(result);
            } catch (NumberFormatException e) {
                Logger2.error(e.getMessage() + "TotalSizeNumber is in wrong type");
            }
        }
    }

    /*=============================================================================
                                               上拉加载，下拉刷新
    ==============================================================================*/
    /**
     * 刷新和加载更多所需参数
     */
    public static final int SIZE = 10;

    @Override
    public void onRefresh() {
        // 恢复刷新状态
        swipeToLoadLayout.setRefreshing(false);
        // The spinner is cleared first; of the three tabs, only the uploaded one then reloads from
        // the database here.
        switch (currentTabType) {
            case TRANSACTION_STATUS_LOCAL_SAVED:
                notUploadedRefresh();
                break;
            case TRANSACTION_STATUS_UPLOADING:
                uploadingRefresh();
                break;
            case TRANSACTION_STATUS_UPLOADED:
                uploadedRefresh();
                break;
            default:
                break;
        }
    }

    /**
     * 获取已上传交易列表
     */
    private void uploadedRefresh() {
        loadTransactionData();
    }

    private void uploadingRefresh() {
    }

    private void notUploadedRefresh() {
    }


    @Override
    public void onLoadMore() {
        // 恢复加载状态
        swipeToLoadLayout.setLoadingMore(false);
        switch (currentTabType) {
            case TRANSACTION_STATUS_LOCAL_SAVED:
                // pageNum advances before the query, and tempPageNum copies it so
                // getTransactionList restores the same value. For example, from 0 the next query
                // asks for page 1 with SIZE rows.
                pageNum = pageNum + 1;
                tempPageNum = pageNum;
                notUploadAndUploadedLoadMore();
                break;
            case TRANSACTION_STATUS_UPLOADED:
                pageNum = pageNum + 1;
                tempPageNum = pageNum;
                notUploadAndUploadedLoadMore();
                break;
            default:
                break;
        }
    }

    /**
     * 未上传订单、已上传请求
     */
    private void notUploadAndUploadedLoadMore() {
        // Without a checked user status, load-more only stops the spinners.
        if (!YCoreManager.getInstance().isCheckUserStatus()) {
            pauseRefresh();
        } else {
            String userName = YCoreManager.getInstance().getUserBean().getUser().getName();
            List<TransactionBean> loaclTransactionList = TransactionDbUtil.queryByUserAndType(userName, currentTabType);
            // When the database holds exactly as many rows of this status as are already loaded,
            // there is nothing left to page, and a toast is shown instead.
            if (loaclTransactionList.size() == transactionList.size()) {
                MToast.showToast(R.string.string_not_data);
            } else {
                // 加载订单列表
                getTransactionList(userName);
                // 更新订单列表数据
                if (transactionAdapter != null) {
                    // The new page is appended and the whole list re-sorted, so new rows can land
                    // anywhere, not only at the end.
                    transactionAdapter.updateUI();
                }
            }
        }
    }


    @Override
    public void onFailedLogin() {
        // 恢复刷新状态
        swipeToLoadLayout.setRefreshing(false);
    }

    /**
     * 加载本地订单数据
     */
    public void loadTransactionData() {
        if (YCoreManager.getInstance().isCheckUserStatus()) {
            String userName = YCoreManager.getInstance().getUserBean().getUser().getName();
            // 按已加载页数一次性重新查询,页码置0
            pageSize = (pageNum + 1) * SIZE;
            tempPageNum = pageNum;
            pageNum = 0;
            // Cleared before the query so the reload does not duplicate rows already shown.
            transactionList.clear();
            // 加载订单列表
            getTransactionList(userName);
            // 更新订单列表数据
            if (transactionAdapter != null) {
                transactionAdapter.updateUI();
            }

        }
    }

    /**
     * 展示某一状态的列表信息,恢复参数
     */
    private void getTransactionList(String userName) {
        if (currentTabType != null) {
            // 根据选项按分页获取本地保存订单
            switch (currentTabType) {
                case TRANSACTION_STATUS_LOCAL_SAVED:
                case TRANSACTION_STATUS_UPLOADED:
                    // Saved and uploaded tabs append a page and sort by date. The uploading tab
                    // below replaces its list with every matching row and sorts by status.
                    transactionList.addAll(TransactionDbUtil.queryPageByUserAndType(userName, currentTabType, pageSize, pageNum));
                    // 交易列表显示最新上传时间在最前端
                    Collections.sort(transactionList, new TransactionDateCompartor());
                    // 恢复参数
                    pageNum = tempPageNum;
                    // Resets pageSize to SIZE after a bulk reload so the next load-more fetches one
                    // page.
                    pageSize = SIZE;
                    break;
                case TRANSACTION_STATUS_UPLOADING:
                    // Clearing here makes the uploading query a full replace even when no earlier
                    // clear ran.
                    transactionList.clear();
                    transactionList.addAll(TransactionDbUtil.queryByUserAndType(userName, currentTabType));
                    // 交易列表显示最新状态在最前端
                    Collections.sort(transactionList, new TransactionComparator());
                    break;
                default:
                    break;
            }
        }
    }
}
