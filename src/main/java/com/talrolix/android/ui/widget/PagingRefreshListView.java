package com.talrolix.android.ui.widget;

/**
 * 分页加载历史数据的列表
 */
public class PagingRefreshListView {

	/**
	 * 滑到底部需要加载更多(历史)数据时回调
	 */
	public interface OnHistoryLoadListener {
		void onHistoryLoad();
	}
}
