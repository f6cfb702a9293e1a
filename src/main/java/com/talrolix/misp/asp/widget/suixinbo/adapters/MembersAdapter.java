/*
 * Adapter for the room member list. Each row shows a member's name and a video-link control whose
 * label follows isOnVideoChat. reFresh replaces the whole list and redraws.
 */
package com.talrolix.misp.asp.widget.suixinbo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.widget.suixinbo.model.MemberInfo;
import com.talrolix.misp.asp.widget.suixinbo.views.customviews.MembersDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间成员：姓名，及连线（未在视频中）或断开（在视频中）
 */
public class MembersAdapter extends BaseAdapter {
	private Context mContext;
	private List<MemberInfo> mList;

	public MembersAdapter(Context context, List<MemberInfo> list, MembersDialog dialog) {
		mContext = context;
		// Null becomes an empty list, so counting and indexing still work.
		mList = list == null ? new ArrayList<MemberInfo>() : list;
	}

	public void reFresh(List<MemberInfo> list) {
		mList = list == null ? new ArrayList<MemberInfo>() : list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.live_member_item, parent, false);
		}
		// The label reads 断开 (disconnect) for a member who is on video and 链接 (connect) otherwise.
		MemberInfo item = mList.get(position);
		((TextView) convertView.findViewById(R.id.live_member_name)).setText(item.getUserName());
		((TextView) convertView.findViewById(R.id.video_chat_ctl)).setText(item.isOnVideoChat() ? "断开" : "链接");
		return convertView;
	}
}
