/*
 * Shows policy records as list rows with holder name, status description, premium, send code and
 * time. initData replaces the list and notifies the view. Rows are inflated once and reused
 * through a ViewHolder kept in the view tag.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.advance.PolicyVO;

import java.util.List;

public class AdvanceListAdapter extends BaseAdapter {


	private Context context;
	/**
	 * Policy records in display order. A null list yields zero rows.
	 */
	private List<PolicyVO> advancePolicyList;

	public AdvanceListAdapter(Context context, List<PolicyVO> problemList) {
		this.context = context;
		this.advancePolicyList = problemList;
	}

	public void initData(List<PolicyVO> advancePolicyList) {
		this.advancePolicyList = advancePolicyList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return advancePolicyList == null ? 0 : advancePolicyList.size();
	}

	@Override
	public Object getItem(int position) {
		return advancePolicyList == null ? 0 : advancePolicyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids come from the PolicyVO's hashCode rather than from the position, so each id
		// follows whatever hashCode that class defines.
		return advancePolicyList == null ? 0 : advancePolicyList.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		if (convertView == null) {
			// Inflated with a null parent, so the inflater does not apply the layout root's layout
			// parameters.
			convertView = LayoutInflater.from(context).inflate(R.layout.advance_list_adapter_item, null);
			viewHolder = new ViewHolder();
			viewHolder.holderName = (TextView) convertView.findViewById(R.id.holder_name);
			viewHolder.itemName = (TextView) convertView.findViewById(R.id.item_name);
			viewHolder.money = (TextView) convertView.findViewById(R.id.money_amount);
			viewHolder.orderId = (TextView) convertView.findViewById(R.id.order_id);
			viewHolder.date = (TextView) convertView.findViewById(R.id.date);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		PolicyVO policyVO = advancePolicyList.get(position);
		viewHolder.date.setText(policyVO.getTime());
		viewHolder.holderName.setText(policyVO.getRealName());
		viewHolder.itemName.setText(policyVO.getStateDesc());
		// The premium is prefixed with "￥", so a premium of 50 shows as "￥50".
		viewHolder.money.setText("￥" + policyVO.getPrem());
		viewHolder.orderId.setText(policyVO.getSendCode());

		return convertView;
	}

	class ViewHolder {

		TextView holderName;
		TextView itemName;
		TextView money;
		TextView orderId;
		TextView date;
	}

}
