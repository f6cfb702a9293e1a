/*
 * Adapter for the live points detail list. Each row shows the action, gift name, points value and
 * operation time of one LiveIntegralVO. The list comes from the constructor or refresh, with null
 * taken as empty, and rows are inflated only when no recycled view is given.
 */
package com.talrolix.misp.asp.widget.suixinbo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.liveTelectcast.LiveIntegralVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播积分明细：行为、名称、积分、时间
 */
public class LiveIntegralDetaliedlAdapter extends BaseAdapter {
	private Context mContext;
	private List<LiveIntegralVO> mList;

	public LiveIntegralDetaliedlAdapter(Context context, List<LiveIntegralVO> list) {
		mContext = context;
		mList = list == null ? new ArrayList<LiveIntegralVO>() : list;
	}

	public void refresh(List<LiveIntegralVO> list) {
		mList = list == null ? new ArrayList<LiveIntegralVO>() : list;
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
		// A recycled row is reused as it is; every field is set again below, so no old value
		// stays.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.live_integral_item, parent, false);
		}
		// A null points value is shown as empty text instead of the word null.
		LiveIntegralVO item = mList.get(position);
		((TextView) convertView.findViewById(R.id.live_integral_action)).setText(item.getAction());
		((TextView) convertView.findViewById(R.id.live_integral_name)).setText(item.getGiftName());
		((TextView) convertView.findViewById(R.id.live_integral_worth)).setText(
				item.getWorthIntegral() == null ? "" : String.valueOf(item.getWorthIntegral()));
		((TextView) convertView.findViewById(R.id.live_integral_time)).setText(item.getOperationTime());
		return convertView;
	}
}
