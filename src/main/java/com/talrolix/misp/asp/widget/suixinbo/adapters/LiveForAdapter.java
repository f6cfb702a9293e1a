/*
 * List adapter of organizations, each shown as a checkbox, whose selection lives in a map keyed by
 * list position. refresh replaces the list and resets the selection to all or none. Each checkbox
 * click updates the map and tells LiveForHelper whether every row is now checked.
 */
package com.talrolix.misp.asp.widget.suixinbo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.widget.suixinbo.model.LiveForOrgan;
import com.talrolix.misp.asp.widget.suixinbo.presenters.LiveForHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 可勾选的机构列表；勾选的机构按位置放在getCheckMap中，全部勾选与否告诉LiveForHelper
 */
public class LiveForAdapter extends BaseAdapter {
	private Context mContext;
	private LiveForHelper mHelper;
	private List<LiveForOrgan> mList;
	/**
	 * Keys are positions in mList, so the map only matches the list until the next refresh.
	 */
	private HashMap<Integer, LiveForOrgan> mCheckMap = new HashMap<Integer, LiveForOrgan>();

	public LiveForAdapter(Context context, LiveForHelper helper, List<LiveForOrgan> list, boolean checkAll) {
		mContext = context;
		mHelper = helper;
		refresh(list, checkAll);
	}

	/** @param checkAll 是否全部勾选（否则全部不勾选） */
	public void refresh(List<LiveForOrgan> list, boolean checkAll) {
		// A null list becomes an empty one, so getCount never sees null.
		mList = list == null ? new ArrayList<LiveForOrgan>() : list;
		mCheckMap.clear();
		if (checkAll) {
			for (int i = 0; i < mList.size(); i++) {
				mCheckMap.put(i, mList.get(i));
			}
		}
		notifyDataSetChanged();
	}

	public Map<Integer, LiveForOrgan> getCheckMap() {
		return mCheckMap;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.live_for_item, parent, false);
		}
		final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.live_for_check);
		checkBox.setText(mList.get(position).getOrganName());
		// The checked state is read from the map on every bind because row views are recycled.
		checkBox.setChecked(mCheckMap.containsKey(position));
		checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkBox.isChecked()) {
					mCheckMap.put(position, mList.get(position));
				} else {
					mCheckMap.remove(position);
				}
				// All-checked is reported only for a non-empty list whose every position is in the
				// map; an empty list always reports false.
				mHelper.onCheckChanged(!mList.isEmpty() && mCheckMap.size() == mList.size());
			}
		});
		return convertView;
	}
}
