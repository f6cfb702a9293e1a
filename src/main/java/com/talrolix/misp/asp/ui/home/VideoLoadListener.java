package com.talrolix.misp.asp.ui.home;

import com.talrolix.android.ui.widget.PagingListView;

/**
 * 影像列表滚到底时加载下一页。
 */
class VideoLoadListener implements PagingListView.OnLoadListener {
	private final UnionVideoActivity activity;

	VideoLoadListener(UnionVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoad() {
		if (activity.pagingController.isCallLoadMore()) {
			activity.loadPage(activity.pagingController.getPageNumber() + 1);
		}
	}
}
