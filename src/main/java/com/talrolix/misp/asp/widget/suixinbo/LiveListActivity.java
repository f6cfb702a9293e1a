/*
 * Live home screen with two tabs, the room list and the recordings list, shown in one container;
 * the title bar's right text opens the points detail screen. Each tab's fragment is created the
 * first time it is selected and kept in a field. showTab swaps that fragment into the container
 * and recolors both tab labels.
 */
package com.talrolix.misp.asp.widget.suixinbo;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.talrolix.android.ui.AbsActivity;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.suixinbo.views.FragmentLiveList;
import com.talrolix.misp.asp.widget.suixinbo.views.FragmentRecordList;
import com.talrolix.misp.asp.widget.suixinbo.views.LiveIntegraDetailedlActivity;

/**
 * 直播首页：直播间列表与直播回放两页，标题栏右侧进入积分明细
 */
public class LiveListActivity extends AbsActivity implements View.OnClickListener {
	private TextView tabLive;
	private TextView tabRecord;
	private FragmentLiveList liveFragment;
	private FragmentRecordList recordFragment;

	/**
	 * No server messages are handled on this screen.
	 */
	@Override
	public void onServerMessage(Message msg) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_list_activity);
		CommonTitleBar title = (CommonTitleBar) findViewById(R.id.live_list_title);
		title.setTitleName("直播");
		title.setBackBtnVisible();
		title.setRightText("积分明细");
		title.setRightTextClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LiveListActivity.this, LiveIntegraDetailedlActivity.class));
			}
		});
		tabLive = (TextView) findViewById(R.id.live_list_tab_live);
		tabRecord = (TextView) findViewById(R.id.live_list_tab_record);
		tabLive.setOnClickListener(this);
		tabRecord.setOnClickListener(this);
		showTab(true);
	}

	@Override
	public void onClick(View v) {
		// Any click other than the live tab, which here can only be the record tab, selects
		// recordings.
		showTab(v.getId() == R.id.live_list_tab_live);
	}

	private void showTab(boolean live) {
		tabLive.setSelected(live);
		tabRecord.setSelected(!live);
		tabLive.setTextColor(live ? 0xffe0453a : 0xff666666);
		tabRecord.setTextColor(live ? 0xff666666 : 0xffe0453a);
		Fragment fragment;
		if (live) {
			if (liveFragment == null) {
				liveFragment = new FragmentLiveList();
			}
			fragment = liveFragment;
		} else {
			if (recordFragment == null) {
				recordFragment = new FragmentRecordList();
			}
			fragment = recordFragment;
		}
		// replace removes whatever fragment the container holds, so only one list is attached at a
		// time; the kept instance is reused on the next switch.
		getFragmentManager().beginTransaction().replace(R.id.live_list_content, fragment).commit();
	}
}
