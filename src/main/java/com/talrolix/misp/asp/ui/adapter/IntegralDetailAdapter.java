/*
 * Lists point-change records, one row each, showing a state label, the point amount with a colour
 * chosen by its sign, the change time and a description. State codes "01", "02" and "03" map to
 * three fixed labels. Rows reuse a ViewHolder stored in the view tag, and reFresh swaps the list
 * and redraws.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.agent.point.PointVO;

import java.util.List;

public class IntegralDetailAdapter extends BaseAdapter {

	private Context context;

	private List<PointVO> prizeList;

	/**
	 * With this constructor the list stays null, so no rows show until reFresh is called.
	 */
	public IntegralDetailAdapter(Context context) {
		this.context = context;
	}

	public IntegralDetailAdapter(List<PointVO> prizeList, Context context) {
		this.prizeList = prizeList;
		this.context = context;
	}

	/**
	 * Keeps the given reference rather than copying it, then asks the list to redraw.
	 */
	public void reFresh(List<PointVO> prizeList) {
		this.prizeList = prizeList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return prizeList == null ? 0 : prizeList.size();
	}

	@Override
	public Object getItem(int position) {
		return prizeList == null ? 0 : prizeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return prizeList == null ? 0 : prizeList.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A row is inflated and its views are looked up only when no recycled view is offered;
		// otherwise the holder comes from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.integral_detail_item, null);
			viewHolder = new ViewHolder();
			viewHolder.state = (TextView) convertView
					.findViewById(R.id.tv_state);
			viewHolder.point = (TextView) convertView
					.findViewById(R.id.tv_point);
			viewHolder.changeTime = (TextView) convertView
					.findViewById(R.id.tv_changeTime);
			viewHolder.desciption = (TextView) convertView
					.findViewById(R.id.tv_desciption);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		PointVO pointVO = prizeList.get(position);
		// equals is called on the state itself, so a null state throws NullPointerException. "01"
		// shows as in effect, "02" as pending and "03" as not in effect.
		if(pointVO.getState().equals("01")){
			viewHolder.state.setText("已生效");
		}else if(pointVO.getState().equals("02")){
			viewHolder.state.setText("待生效");
		}else if(pointVO.getState().equals("03")){
			viewHolder.state.setText("未生效");
		}
		viewHolder.point.setText(pointVO.getPoint());
		// The point text must parse as an int, or NumberFormatException is thrown. Example: "15"
		// takes the first colour, "-5" the second, and "0" sets no colour.
		int point=Integer.parseInt(pointVO.getPoint());
		if(point>0){
			viewHolder.point.setTextColor(0xfffc8320);
		}else if(point<0){
			viewHolder.point.setTextColor(0xff8bca44);
		}
		viewHolder.changeTime.setText(pointVO.getChangeTime());
		viewHolder.desciption.setText(pointVO.getDesciption());
		return convertView;
	}

	class ViewHolder {
		TextView state;
		TextView point;
		TextView changeTime;
		TextView desciption;
		
	}

}
