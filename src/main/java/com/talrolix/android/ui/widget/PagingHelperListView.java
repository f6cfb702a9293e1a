/*
 * A ListView with a hidden loading footer that requests a history load when scrolling stops with
 * the last row in view. onScroll caches the visible range, and onScrollStateChanged checks it and
 * moves the state to loading. closeLoadingView or closeLoadMore then move the state back to free
 * or to finished.
 */
package com.talrolix.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.android.pub.R;

/**
 * 封装 FootView Loading的listView 
 */
class PagingHelperListView extends ListView implements AbsListView.OnScrollListener {
	/**加载更多监听*/
	private PagingRefreshListView.OnHistoryLoadListener onLoadListener;
	/**加载状态*/ 
	private int state;
	/**空闲状态*/
	public static final int STATE_FREE = 18;
	/**加载中*/
	private static final int STATE_LOADING = 19;
	/**已全部加载*/
	public static final int STATE_END_LOAD = 20;
	/**第一个可见项*/
	private int first;
	/**可视数量*/
	private int visible;
	/**总数量*/
	private int totalCount;
	private View footView;
	private Context context;
	public PagingHelperListView(Context context) {
		super(context);
		this.context=context;
		init();
	}
	
	public PagingHelperListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	private void init() {
		state = STATE_FREE;
		//装载footer加载视图
		initFootView();
		//监听滚动事件
		setOnScrollListener(this);
	}

	private void initFootView() {
		// Inflated with no parent, then added as the footer and hidden until a load starts.
		footView=LayoutInflater.from(context).inflate(R.layout.paging_listview_footview, null);
		addFooterView(footView);
		footView.setVisibility(View.GONE);
	}

	/**
	 * Loads only when the list is idle, the last visible position reaches the item count and a
	 * listener is set. Nothing may be in flight and loading must not have ended. For example,
	 * first 12 plus visible 8 equals a total of 20, footer included.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		//空闲状态监听，滑动到列表最末则加载更多
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && first + visible == totalCount
				&& state != STATE_LOADING && state != STATE_END_LOAD&&onLoadListener!=null) {
			//加载中
			state=STATE_LOADING;
			//显示加载
			footView.setVisibility(View.VISIBLE);
			//加载更多监听事件
			onLoadListener.onHistoryLoad();
		}
	}

	/**
	 * 设置加载状态
	 */
	@Deprecated
	public void setLoadState(int state) {
		this.state = state;
		switch (state) {
		case STATE_FREE:
		case STATE_END_LOAD:
			// Hides the footer only when it is currently shown.
			if (footView.isShown()) {
				footView.setVisibility(View.GONE);
			}
			break;
		}
	}
	
	/**
	 * 关闭与更新listView和加载更多视图
	 */
	public void closeLoadingView(){
		// Re-arms loading after a page arrives.
		state = STATE_FREE;
		footView.setVisibility(View.GONE);
	}
	
	/**
	 * 停止加载更多
	 */
	public void closeLoadMore(){
		// Blocks further load requests until the state changes again.
		state = STATE_END_LOAD;
		footView.setVisibility(View.GONE);
	}

	@Override
	public void onScroll(AbsListView view,int firstVisibleItem,int visibleItemCount,int totalItemCount) {
		//获取分页参数
		totalCount=totalItemCount;
		first=firstVisibleItem;
		visible=visibleItemCount;
	}
	
	/**
	 * 设置翻页监听事件
	 * @param onLoadListener
	 */
	public void setOnHistoryLoadListener(PagingRefreshListView.OnHistoryLoadListener onLoadListener){
	  this.onLoadListener=onLoadListener;
	}
}
