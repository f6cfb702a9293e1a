/*
 * Feeds the policy management query screen. Each row shows the due time, the holder's real name,
 * the premium after a yuan sign, the product name, the fee status and the send code. Three
 * constructors set the context and optionally the list and a type id; the context-only form leaves
 * the list null, so the view is empty until refreshData supplies data. Rows are recycled through a
 * ViewHolder in the view tag, and a static helper converts dp values to pixels.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.insurance.InsuranceInfoVO;

import java.util.List;

/**
 * @see:描述 ：保单管理查询结果列表adapter 
 */
public class PolicyQueryResultaAdapter extends BaseAdapter {
	
	private Context context;
	private List<InsuranceInfoVO> insuranceVOList;
	private String typeId;// 订单类型
	
	/**
	 * 构造函数
	 * @param context
	 */
	public PolicyQueryResultaAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * 已承保保单查询及保单签收
	 * @param context
	 * @param insuranceVOList
	 */
	public PolicyQueryResultaAdapter(Context context, List<InsuranceInfoVO> insuranceVOList) {
		this.context = context;
		this.insuranceVOList = insuranceVOList;
	}
	
	/**
	 * 保单管理查询
	 * @param context
	 * @param insuranceVOList
	 * @param typeId
	 */
	public PolicyQueryResultaAdapter(Context context, List<InsuranceInfoVO> insuranceVOList, String typeId) {
		this.context = context;
		this.insuranceVOList = insuranceVOList;
		this.typeId = typeId;
		LogUtil.debug(this.getClass(), "  fragmentState  " + typeId);
	}
	
	/**刷新数据**/
	public void refreshData(List<InsuranceInfoVO> insuranceVOList) {
		this.insuranceVOList = insuranceVOList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (insuranceVOList != null && insuranceVOList.size() > 0) {
			return insuranceVOList.size();
		}
		return 0;
	}

	@Override
	public InsuranceInfoVO getItem(int position) {
		// Returns null instead of throwing when the list is null or empty.
		if (insuranceVOList != null && insuranceVOList.size() > 0) {
			return insuranceVOList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		if (insuranceVOList != null && insuranceVOList.size() > 0) {
			// The id is the element's hashCode, so items with equal hashes share an id.
			return getItem(position).hashCode();
		}
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Only freshly inflated rows look up their children; the lookups are kept in the tag
			// for reuse.
			convertView = LayoutInflater.from(context).inflate(R.layout.insure_manager_item, null);
			holder = new ViewHolder();
			holder.time = (TextView) convertView.findViewById(R.id.insure_time);
			holder.name = (TextView) convertView.findViewById(R.id.holder_name);
			holder.prem = (TextView) convertView.findViewById(R.id.prem);
			holder.stateDesc = (TextView) convertView.findViewById(R.id.state);
			holder.productName = (TextView) convertView.findViewById(R.id.product_name);
			holder.tv_takephoto_tag = (TextView) convertView.findViewById(R.id.tv_takephoto_tag);
			holder.tv_receipt_tag = (TextView) convertView.findViewById(R.id.tv_receipt_tag);
			holder.send_code = (TextView) convertView.findViewById(R.id.send_code);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Reads the list directly, relying on getCount returning 0 for a null list so no row is
		// requested then.
		InsuranceInfoVO insuranceInfoVO = insuranceVOList.get(position);
		holder.time.setText(insuranceInfoVO.getDueTime());
		// Concatenation puts the yuan sign before whatever getPremSum returns; for example, 120.5
		// shows as ￥120.5.
		holder.prem.setText("￥"+insuranceInfoVO.getPremSum());
		holder.productName.setText(insuranceInfoVO.getProductName());
		holder.stateDesc.setText(insuranceInfoVO.getFeeStatus());
		holder.name.setText(insuranceInfoVO.getRealName());
		// Both tag labels are hidden on every bind, so a recycled row never keeps them shown.
		holder.tv_receipt_tag.setVisibility(View.GONE);
		holder.tv_takephoto_tag.setVisibility(View.GONE);
		holder.send_code.setText(insuranceInfoVO.getSendCode());
		return convertView;
	}
	
	class ViewHolder {
		TextView time; //投保日期
		TextView name; //保单持有人
		TextView prem; //缴费金额
		TextView stateDesc; //订单状态描述
		TextView productName; //产品名称
		TextView tv_takephoto_tag; //拍照标识
		TextView tv_receipt_tag; //回执标识
		TextView send_code; //投保单号
	}
	
	
	/**
	 *根据屏幕密度将dp值转换为px值
	 */
	public static int dip2px(Context context, float dpValue) {
	        // Multiplies by the screen density and adds 0.5 before truncating, which rounds
	        // positive results to the nearest pixel: 10dp at density 1.5 gives 15.5, cast to 15,
	        // and at density 3 gives 30.5, cast to 30.
	        final float scale = context.getResources().getDisplayMetrics().density;
	        return (int) (dpValue * scale + 0.5f);
	    }
}
