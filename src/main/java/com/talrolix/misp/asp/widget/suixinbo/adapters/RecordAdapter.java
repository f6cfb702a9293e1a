/*
 * Adapter for the recordings list. Each row shows the video name, the recorder as "主播：" plus the
 * name, and the view count followed by "人看过". The list given to the constructor is kept as it is,
 * and no method replaces it.
 */
package com.talrolix.misp.asp.widget.suixinbo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.liveTelectcast.VideoRecordVO;

import java.util.List;

/**
 * 直播回放列表：视频名称、录制人、观看人数
 */
public class RecordAdapter extends BaseAdapter {
	private Context mContext;
	private List<VideoRecordVO> mList;

	public RecordAdapter(Context context, List<VideoRecordVO> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getView and getItem are never reached for it.
		return mList == null ? 0 : mList.size();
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.live_record_item, parent, false);
		}
		// A null recorder name shows only the "主播：" prefix.
		VideoRecordVO item = mList.get(position);
		((TextView) convertView.findViewById(R.id.live_record_name)).setText(item.getVideoName());
		((TextView) convertView.findViewById(R.id.live_record_recorder)).setText(
				"主播：" + (item.getRecorderName() == null ? "" : item.getRecorderName()));
		((TextView) convertView.findViewById(R.id.live_record_members)).setText(item.getMemsize() + "人看过");
		return convertView;
	}
}
