/*
 * Feeds a to-do list in which each AgencyVO row shows a read badge, a title, a creation time and a
 * summary. reFresh swaps the backing list reference and redraws, and rows reuse views through a
 * ViewHolder kept in the view tag.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.agency.AgencyVO;
import com.talrolix.misp.asp.util.ComData;

import java.util.List;

public class AgentTodoListAdapter extends BaseAdapter {

	private Activity mActivity;
	private List<AgencyVO> list;

	public AgentTodoListAdapter(Activity mActivity, List<AgencyVO> list) {
		this.mActivity = mActivity;
		this.list = list;
	}

	public void reFresh(List<AgencyVO> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row already holds its ViewHolder in the tag, so the views are looked up only
		// once, at inflation.
		if (convertView != null) {
			holder = (ViewHolder)convertView.getTag();
		} else {
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.todo_today_item, null);
			holder = new ViewHolder();
			holder.tvReadStatus = ((TextView)convertView.findViewById(R.id.tv_read_status));
			holder.tvTitle = ((TextView)convertView.findViewById(R.id.tv_todo_title));
			holder.tvTodoCreateTime = ((TextView)convertView.findViewById(R.id.tv_todo_createtime));
			holder.tvSummary = ((TextView)convertView.findViewById(R.id.tv_todo_summary));
			convertView.setTag(holder);
		}
		AgencyVO agencyVO = list.get(position);
		// For a null entry nothing is set, so the row keeps whatever text the recycled view last
		// showed.
		if (agencyVO != null) {
			// Only "Y" shows the gray read badge; any other state, including null, shows the
			// orange unread badge.
			if ("Y".equals(agencyVO.getState())) {
				holder.tvReadStatus.setText("已读");
				holder.tvReadStatus.setBackgroundResource(R.drawable.circle_agenttodo_gray);
			} else {
				holder.tvReadStatus.setText("未读");
				holder.tvReadStatus.setBackgroundResource(R.drawable.circle_agenttodo_orange);
			}
			// The title goes through ComData.getLimitString with a limit argument of 9 before
			// display.
			holder.tvTitle.setText(ComData.getLimitString(agencyVO.getTitle(), 9));
			holder.tvTodoCreateTime.setText(agencyVO.getTime());
			holder.tvSummary.setText(agencyVO.getSummary());
		}
		return convertView;
	}
	
	private class ViewHolder {
		TextView tvReadStatus;
		TextView tvTitle;
		TextView tvTodoCreateTime;
		TextView tvSummary;
	}

}
