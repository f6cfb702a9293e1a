/*
 * Backs a team list with one row per agent achievement record, showing the agent's name and this
 * month's standard premium in yuan. Data comes from the constructor or from reFresh, which swaps
 * the list and redraws. Rows are recycled through a ViewHolder kept as the view tag.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.agent.AgentAchievementDetailVO;

import java.util.List;

/**
 * 我的团队的适配器
 */
public class MyTeamAdapter extends BaseAdapter {

	Context mContext;
	List<AgentAchievementDetailVO> abl;

	public MyTeamAdapter(Context context, List<AgentAchievementDetailVO> list) {
		this.mContext = context;
		this.abl = list;
	}

	/**
	 * 重新刷新数据
	 * 
	 * @param list
	 */
	public void reFresh(List<AgentAchievementDetailVO> list) {
		this.abl = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return abl == null ? 0 : abl.size();
	}

	@Override
	public Object getItem(int position) {
		return abl == null ? 0 : abl.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the record's hashCode, or the position when there is no list.
		return abl == null ? position : abl.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.home_myteam_list, null);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.customer_name_content);
			viewHolder.id = (TextView) convertView
					.findViewById(R.id.team_id_content);
			viewHolder.customer_name_tv = (TextView) convertView
					.findViewById(R.id.customer_name_tv);
			viewHolder.cost = (TextView) convertView
					.findViewById(R.id.cost_content);
			viewHolder.annualPremium = (TextView) convertView
					.findViewById(R.id.annual_premium);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.name.setText(abl.get(position).getAgentName());
		// The row reads as label, premium value and yuan unit; for example, a premium of 1200
		// shows "本月标保 : 1200 元".
		viewHolder.annualPremium.setText("本月标保 : "+abl.get(position).getMonthPrem() +" 元");
		// The label is set only for non-leaf records; leaf rows keep whatever the label already
		// shows.
		if(!abl.get(position).isLeaf()){
			viewHolder.customer_name_tv.setText("名称 :");
		}
		return convertView;
	}

	/**
	 * Of the five cached views, getView writes only to name, annualPremium and customer_name_tv.
	 */
	class ViewHolder {
		TextView name;
		TextView id;
		TextView cost;
		TextView annualPremium;
		TextView customer_name_tv;

	}
}
