/*
 * A ListView that watches its own scrolling and asks a listener for more data when scrolling stops
 * at the end of the list. onScroll caches the first visible position and the item count, which
 * onScrollStateChanged then checks on the idle state. The footer is shown while loading and hidden
 * by letFootViewGone. Nothing happens until initBottomView adds the footer.
 */
package com.talrolix.misp.asp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.talrolix.misp.asp.R;

/**
 * 上拉刷新
 */
public class PullUpRefershListView extends ListView implements AbsListView.OnScrollListener {
    
    // 实现上拉刷新的接口
    private PullUpRefershListViewListener myPullUpListViewCallBack;
    
    // 第一个可见的元素的位置
    private int firstVisibleItem;
    
    // 整个数据的个数
    private int totalItemCount;
    // 底部view
    private View footerView = null;
    
    private Context context;
    
    public PullUpRefershListView(Context context) {
        super(context);
        this.context = context;
        initListView();
    }
    
    public PullUpRefershListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initListView();
    }
    
    private void initListView() {
        // The list registers itself as its own scroll listener, so another listener set from
        // outside would replace this behaviour.
        setOnScrollListener(this);
        setFooterDividersEnabled(false);
    }
    
    /**
     * 加载底部view
     */
    public void initBottomView() {
        // 这里是底部自动加载运用到的一个layout
        if (footerView == null) {
            footerView = LayoutInflater.from(this.context)
                    .inflate(R.layout.view_footer, null);
        }
        // 将底部view添加到ListView，滚动到底部时显示
        this.addFooterView(footerView);
        // The footer is part of the list from now on, but it stays hidden until the bottom is
        // reached.
        footerView.setVisibility(View.GONE);
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (footerView == null)
            return;
        /**
         * 判断什么时候滚动到最底端
         */
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
                && this.firstVisibleItem != 0
                && this.getLastVisiblePosition() + 1 == totalItemCount) {
            // A listener has to be set before the footer exists, because this call is made without
            // a null check.
            myPullUpListViewCallBack.pullToRefersh();
            footerView.setVisibility(View.VISIBLE);
        } else {
            // Any other state change, such as the start of a new scroll, hides the footer again.
            footerView.setVisibility(View.GONE);
        }
    }
    
    /**
     * 当请求到数据之后把进度条给gone掉
     * 要不然老是响应上拉刷新事件
     */
    public void letFootViewGone() {
        if (footerView != null) {
            footerView.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // Cached here because onScrollStateChanged does not receive these values.
        this.firstVisibleItem = firstVisibleItem;
        this.totalItemCount = totalItemCount;
    }
    
    /**
     * 实现上拉刷新接口实力
     *
     * @param myPullUpListViewCallBack 到底部刷新数据回调接口
     */
    public void setPullUpRefershListViewListener(PullUpRefershListViewListener myPullUpListViewCallBack) {
        this.myPullUpListViewCallBack = myPullUpListViewCallBack;
    }
    
    public interface PullUpRefershListViewListener {
        /**
         * 上拉刷新
         */
        public void pullToRefersh();
    }
    
}
