/*
 * Shows a paged list of videos. loadPage sends request code 5048 with a page number, and
 * onServerMessage feeds each successful, non-empty page into the PagingController, whose data the
 * adapter then displays. The load and item-click listeners are each given this activity.
 */
package com.talrolix.misp.asp.ui.home;

import android.os.Bundle;
import android.os.Message;

import com.talrolix.android.net.NetClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.ui.widget.PagingController;
import com.talrolix.android.ui.widget.PagingListView;
import com.talrolix.android.util.common.ProgressDialogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.video.VideoListResponseVO;
import com.talrolix.misp.asp.ui.adapter.VideoListAdapter;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.web.request.MapRequestVO;

public class UnionVideoActivity extends AbsActivity {

	private VideoListAdapter adapter;
	private PagingListView listView;
	PagingController pagingController;
	VideoListResponseVO response;

	/**
	 * Page numbering starts at 1, as the first call in onCreate shows.
	 */
	final void loadPage(int page) {
		MapRequestVO request = new MapRequestVO();
		request.put("pageNo", page);
		NetClient.sendRequest(this, requestHandler, "5048", request);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.union_video_activity);

		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.titlebar);
		titleBar.showBackButton();
		titleBar.setTitleName("影像列表");

		listView = (PagingListView) findViewById(R.id.video_listview);
		ProgressDialogUtil.show(this, null);
		loadPage(1);
		adapter = new VideoListAdapter(this, null);
		pagingController = new PagingController(listView);
		listView.setAdapter(adapter);
		listView.setOnLoadListener(new VideoLoadListener(this));
		listView.setOnItemClickListener(new VideoItemClickListener(this));
	}

	@Override
	public void onServerMessage(Message msg) {
		// The progress dialog shown in onCreate is dismissed on every reply, including ones
		// ignored below.
		ProgressDialogUtil.dismiss();
		if (msg.obj == null || !(msg.obj instanceof VideoListResponseVO))
			return;
		response = (VideoListResponseVO) msg.obj;
		if ("200".equals(response.getCode())) {
			// An empty or missing list leaves the paging state and the adapter unchanged.
			if (response.getVideoList() != null
					&& response.getVideoList().size() > 0) {
				pagingController.setPageNumber(response.getPageNo());
				pagingController.setTotalCount(response.getTotalCount());
				pagingController.putData(response.getVideoList());
				// The adapter receives the controller's data rather than only this page's list, so
				// what earlier pages stay visible depends on the controller.
				adapter.setData(pagingController.getData());
				adapter.notifyDataSetChanged();
			}
		}
	}
}
