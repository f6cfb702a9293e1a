/*
 * Shows customers as rows of name and mobile number, inflating each row view once and reusing it
 * through a ViewHolder stored in its tag; reFresh swaps in a new list and triggers a redraw.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.newEntrance.CustomerItemVO;

import java.util.List;

/**
 * 选择客户的适配器
 */
public class GetCustomerAdapter extends BaseAdapter {

	private List<CustomerItemVO> getCustomerList;
	private Context context;

	/**
	 * Leaves the list null, so the adapter shows no rows until reFresh is called.
	 */
	public GetCustomerAdapter(Context context) {
		this.context = context;
	}

	public GetCustomerAdapter(List<CustomerItemVO> getCustomerList,
			Context context) {
		this.getCustomerList = getCustomerList;
		this.context = context;
	}

	public void reFresh(List<CustomerItemVO> getCustomerList) {
		this.getCustomerList = getCustomerList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return getCustomerList == null ? 0 : getCustomerList.size();
	}

	@Override
	public Object getItem(int position) {
		// A null list yields a boxed Integer 0 instead of a CustomerItemVO.
		return getCustomerList == null ? 0 : getCustomerList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return getCustomerList == null ? 0 : getCustomerList.get(position)
				.hashCode();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Only a fresh row is inflated and searched for its two views; a recycled row reuses the
		// holder from its tag, so the lookups run once per row view.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.getcustomer_item, null);
			viewHolder = new ViewHolder();
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.item_customername);
			viewHolder.thelephone = (TextView) convertView
					.findViewById(R.id.item_thelephone);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Both bound fields are overwritten on every call, so nothing from a recycled row's
		// previous customer remains.
		CustomerItemVO customerVO = getCustomerList.get(position);
		viewHolder.name.setText(customerVO.getName());
		viewHolder.thelephone.setText(customerVO.getMobile());

		return convertView;
	}

	class ViewHolder {
		TextView name;
		TextView thelephone;
	}

}
