/*
 * Adapter for the live room list. Each row caches its four TextViews in a ViewHolder stored as the
 * view's tag, so a recycled row skips the findViewById calls. getView then fills in the title,
 * host, member count and a state line chosen from the room type.
 */
package com.talrolix.misp.asp.widget.suixinbo.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.liveTelectcast.LiveRecordVO;

import java.util.List;

/**
 * 直播间列表：标题、主播、人数，公开直播或预约直播（开始时间）
 */
public class RoomShowAdapter extends BaseAdapter {
	private Context mContext;
	private List<LiveRecordVO> mList;

	public RoomShowAdapter(Context context, List<LiveRecordVO> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.live_room_item, parent, false);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.live_room_title);
			holder.host = (TextView) convertView.findViewById(R.id.live_room_host);
			holder.members = (TextView) convertView.findViewById(R.id.live_room_members);
			holder.state = (TextView) convertView.findViewById(R.id.live_room_state);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries the holder that was set when it was inflated.
			holder = (ViewHolder) convertView.getTag();
		}
		LiveRecordVO item = mList.get(position);
		holder.title.setText(item.getLiveTitle());
		holder.host.setText("主播：" + (item.getUserName() == null ? "" : item.getUserName()));
		// An empty or null member size shows nothing; "12", for example, shows as "12人".
		holder.members.setText(TextUtils.isEmpty(item.getMemsize()) ? "" : item.getMemsize() + "人");
		// Room type "01" shows the live state, with the password note only when enablePassWord is
		// exactly "Y". Any other type, null included, shows 预约直播 followed by the start time, or
		// nothing if there is none.
		if ("01".equals(item.getRoomType())) {
			holder.state.setText("Y".equals(item.getEnablePassWord()) ? "直播中（需密码）" : "直播中");
		} else {
			holder.state.setText("预约直播 " + (item.getLiveStartTime() == null ? "" : item.getLiveStartTime()));
		}
		return convertView;
	}

	private static class ViewHolder {
		TextView title;
		TextView host;
		TextView members;
		TextView state;
	}
}
