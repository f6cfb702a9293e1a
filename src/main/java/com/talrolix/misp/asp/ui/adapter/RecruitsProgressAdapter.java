/*
 * Shows ProgressVO entries as rows with a class type, a state label and content text. The state
 * codes "0", "1" and "2" become "未完成", "已完成" and "进行中". The name codes "1" and "2" become "职前班"
 * and "岗前班". reFresh swaps the list and notifies, and a null or empty list yields zero rows.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.student.attendance.ProgressVO;

import java.util.List;

public class RecruitsProgressAdapter extends BaseAdapter {
	private List<ProgressVO> list;
	private Context context;

	public RecruitsProgressAdapter(Context context, List<ProgressVO> list) {
		this.list = list;
		this.context = context;
	}
	/**
	 * Replaces the list and calls notifyDataSetChanged, so the view redraws at once.
	 */
	public void reFresh(List<ProgressVO> list){
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Both a null and an empty list give 0.
		if (list != null && list.size() > 0) {
			return list.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if (list != null && list.size() > 0) {
			return list.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Both branches return the position itself; for example, 3 gives 3 and 0 gives 0.
		if (position != 0) {
			return position;
		}
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.recruits_progress_item, null);
			viewHolder.tv_class_type = (TextView) convertView.findViewById(R.id.tv_class_type);// 班次，职前，岗前
			viewHolder.tv_class_stata = (TextView) convertView.findViewById(R.id.tv_class_stata);// 状态
			viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);// 内容
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if (list != null) {
			String stata = list.get(position).getProgressState();
			// For example, "1" shows "已完成". Any other value, including null or empty, sets no
			// text, so a reused view keeps what it showed before.
			if (!TextUtils.isEmpty(stata) && stata.equals("0")) {
				viewHolder.tv_class_stata.setText("未完成");
			} else if (!TextUtils.isEmpty(stata) && stata.equals("1")) {
				viewHolder.tv_class_stata.setText("已完成");
			} else if (!TextUtils.isEmpty(stata) && stata.equals("2")) {
				viewHolder.tv_class_stata.setText("进行中");
			}
			// 班次 ，岗前，职前
			if (!TextUtils.isEmpty(list.get(position).getProgressName()) && list.get(position).getProgressName().equals("1")) {
				viewHolder.tv_class_type.setText("职前班");
			} else if (!TextUtils.isEmpty(list.get(position).getProgressName()) && list.get(position).getProgressName().equals("2")) {
				viewHolder.tv_class_type.setText("岗前班");
			}
			viewHolder.tv_content.setText(list.get(position).getProgressContext());
		}
		return convertView;
	}

	/**
	 * Static, so holders keep no reference to the adapter.
	 */
	static class ViewHolder {
		private TextView tv_class_type;
		private TextView tv_class_stata;
		private TextView tv_content;
	}
}
