/*
 * Shows DepositAcceptVO records in the shared insure_manager_item layout and relabels its fields.
 * Each row shows the operate time, the customer name, the balance with "￥", and the certificate
 * code in the product-name slot. The labels are "  可使用余额" and "证件号码", and the state, tv3 and
 * send_code views are hidden. One constructor takes no list; the list stays null until reFresh or
 * refreshData sets it. Both of those replace the list and notify.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.advance.DepositAcceptVO;

import java.util.List;

public class RefundAmountAdapter extends BaseAdapter {
	private Context context;

	private List<DepositAcceptVO> depositAcceptVOList;

	/**
	 * With this constructor the list is null, and getCount returns 0 until a refresh method
	 * supplies data.
	 */
	public RefundAmountAdapter(Context context) {
		this.context = context;
	}

	public void reFresh(List<DepositAcceptVO> depositAcceptVOList) {
		this.depositAcceptVOList = depositAcceptVOList;
		notifyDataSetChanged();
	}

	public RefundAmountAdapter(Context context, List<DepositAcceptVO> depositAcceptVOList) {
		this.context = context;
		this.depositAcceptVOList = depositAcceptVOList;
	}

	/**
	 * Does the same as reFresh: it replaces the list and notifies.
	 */
	public void refreshData(List<DepositAcceptVO> depositAcceptVOList) {
		this.depositAcceptVOList = depositAcceptVOList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (depositAcceptVOList != null && depositAcceptVOList.size() > 0) {
			return depositAcceptVOList.size();
		}
		return 0;
	}

	@Override
	public DepositAcceptVO getItem(int position) {
		if (depositAcceptVOList != null && depositAcceptVOList.size() > 0) {
			return depositAcceptVOList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		if (depositAcceptVOList != null && depositAcceptVOList.size() > 0) {
			// The id is the record's hashCode, or 0 when there is no data.
			return depositAcceptVOList.get(position).hashCode();
		}
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.insure_manager_item, null);
			holder = new ViewHolder();
			// 受理时间
			holder.time = (TextView) convertView.findViewById(R.id.insure_time);
			holder.desc = (TextView) convertView.findViewById(R.id.tv1);
			holder.selfnum = (TextView) convertView.findViewById(R.id.tv2);
			// 状态(待处理/已完成)
			holder.stateDesc = (TextView) convertView.findViewById(R.id.state);
			holder.prem = (TextView) convertView.findViewById(R.id.prem);
			holder.productName = (TextView) convertView.findViewById(R.id.product_name);
			holder.name = (TextView) convertView.findViewById(R.id.holder_name);
			holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
			holder.send_code = (TextView) convertView.findViewById(R.id.send_code);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// getView is called only for positions below getCount, which is 0 for a null list, so the
		// list is present here.
		DepositAcceptVO depositAcceptVO = depositAcceptVOList.get(position);
		holder.time.setText(depositAcceptVO.getOperateTime());
		holder.name.setText(depositAcceptVO.getCustomerName());
		// For example, a balance of 120.5 is shown as "￥120.5".
		holder.prem.setText("￥" + depositAcceptVO.getBalanceAmount());
		// Hidden on every bind because the layout is shared with screens that use these views.
		holder.stateDesc.setVisibility(View.GONE);
		holder.productName.setText(depositAcceptVO.getCertiCode());
		holder.desc.setText("  可使用余额");
		holder.selfnum.setText("证件号码");
		holder.tv3.setVisibility(View.GONE);
		holder.send_code.setVisibility(View.GONE);
		return convertView;
	}

	/**
	 * View references looked up once for each inflated row.
	 */
	class ViewHolder {
		TextView time;
		TextView desc;
		TextView prem;
		TextView productName;
		TextView selfnum;
		TextView name;
		TextView tv_takephoto_tag;
		TextView tv_receipt_tag;
		TextView tv3;
		TextView send_code;
		TextView stateDesc;
	}
}
