/*
 * A list based on OverScrollListView that requests another page when scrolling stops at the bottom
 * and shows a loading footer while it waits. onScroll caches the visible range, and
 * onScrollStateChanged uses it to move from free to loading and call the OnLoadListener. The owner
 * then sets the state back with closeLoadingView, or to finished with closeLoadMore, as
 * PagingController does after each page.
 */
package com.talrolix.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.android.pub.R;
import com.talrolix.android.util.screen.LogUtil;

/**
 * 封装 FootView Loading的listView 
 */
public class PagingListView extends OverScrollListView implements AbsListView.OnScrollListener {
	/**加载更多监听*/
	private OnLoadListener onLoadListener;
	/**加载状态*/ 
	private int loadingState;
	/**空闲状态*/
	public static final int STATE_FREE = 1;
	/**加载中*/
	private static final int STATE_LOADING = 2;
	/**已全部加载*/
	public static final int STATE_END_LOAD = 3;
	/**第一个可见项*/
	private int first;
	/**可视数量*/
	private int visible;
	/**总数量*/
	private int totalCount;
	private LinearLayout footView;
	private Context context;
	public PagingListView(Context context) {
		super(context);
		this.context=context;
		init();
	}
	
	public PagingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	private void init() {
		loadingState = STATE_FREE;
		//装载footer加载视图
		initFootView();
		//监听滚动事件
		setOnScrollListener(this);
	}

	private void initFootView() {
		footView=(LinearLayout)LayoutInflater.from(context).inflate(R.layout.paging_listview_footview, null);
		addFooterView(footView);
		View headView = new View(context);
		// An empty header is added as well, so the header and footer added here count as two items
		// in the total.
		addHeaderView(headView);
		setLoadViewState(View.GONE);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		LogUtil.debug(PagingListView.class, "totalCount:"+totalCount+" first:"+first+" visible:"+visible);
		//空闲状态监听，滑动到列表最末则加载更多
		if(scrollState == OnScrollListener.SCROLL_STATE_IDLE){
			// The total includes the header and footer added here, so the check above 2 asks for
			// more rows than those. With 20 data rows the total is 22, and first 14 plus visible 8
			// triggers a load.
			if (first + visible == totalCount && loadingState != STATE_LOADING && loadingState != STATE_END_LOAD && totalCount > 2) {
				// Without a listener, the state stays free and no footer appears.
				if(onLoadListener!=null){
					//加载中
					loadingState = STATE_LOADING;
					//显示加载
					setLoadViewState(View.VISIBLE);
					//加载更多监听事件
					onLoadListener.onLoad();
				}
			}else if(loadingState == STATE_END_LOAD && footView != null){
				// Once loading has ended, the footer is hidden again on every idle stop.
				footView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 设置加载状态
	 * @param state
	 */
	@Deprecated
	public void setLoadState(int state) {
		this.loadingState = state;
		switch (state) {
		case STATE_FREE:
			closeLoadingView();
			break;
		case STATE_END_LOAD:
			closeLoadMore();
			break;
		}
	}
	
	/**
	 * 关闭与更新listView和加载更多视图
	 */
	public void closeLoadingView(){
		loadingState = STATE_FREE;
		setLoadViewState(View.GONE);
	}
	
	/**
	 * 设置开启加载更多功能
	 */
	public void openLoadMore(){
		// Only resets the state; the footer stays as it is until the next load starts.
		loadingState = STATE_FREE;
	}
	
	/**
	 * 停止加载更多
	 */
	public void closeLoadMore(){
		loadingState = STATE_END_LOAD;
		setLoadViewState(View.GONE);
	}
	
	private void setLoadViewState(int vs) {
		if(footView != null) {
			footView.setVisibility(vs);
		}
	}
	
	@Override
	public void onScroll(AbsListView view,int firstVisibleItem,int visibleItemCount,int totalItemCount) {
		//获取分页参数
		totalCount = totalItemCount;
		first = firstVisibleItem;
		visible = visibleItemCount;
	}
	
	/**
	 * 设置翻页监听事件
	 * @param onLoadListener
	 */
	public void setOnLoadListener(OnLoadListener onLoadListener){
	  this.onLoadListener = onLoadListener;
	}
	
	public interface OnLoadListener {
		
		public void onLoad();
		
	}
}
