/*
 * Shows the chosen organizations by name, one TextView per row; refreshData swaps the whole list
 * and redraws, treating null as empty.
 */
package com.talrolix.misp.asp.widget.suixinbo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.widget.suixinbo.model.LiveForOrgan;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选的直播对象（机构名称）
 */
public class LiveOrganAdapter extends BaseAdapter {
	private Context mContext;
	private List<LiveForOrgan> mList;

	public LiveOrganAdapter(Context context, List<LiveForOrgan> list) {
		mContext = context;
		// Null becomes an empty list, so getCount returns 0 instead of failing.
		mList = list == null ? new ArrayList<LiveForOrgan>() : list;
	}

	public void refreshData(List<LiveForOrgan> list) {
		mList = list == null ? new ArrayList<LiveForOrgan>() : list;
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
		// A row is inflated only when the ListView has no view to recycle; the name is set again
		// on every bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.live_organ_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.live_organ_name)).setText(mList.get(position).getOrganName());
		return convertView;
	}
}
