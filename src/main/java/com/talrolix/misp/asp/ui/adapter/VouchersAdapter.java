/*
 * Shows coupon entries in one of two row layouts chosen by a type string. "send" selects a layout
 * with the coupon name, the number given away and the number remaining. Any other type selects a
 * layout with a title, a count, a remaining amount and a background. The constructor and reFresh
 * set list and type together, and getView reads both on every call, so a type change reaches each
 * row as it is rebound. In either layout a count of "-1" hides the count part.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.promotions.CouponVO;

import java.util.List;

public class VouchersAdapter extends BaseAdapter{
	private Context mContext;
	private List<CouponVO> list;
	/**
	 * Compared with "send", "coupons" and "discounts" in getView; it must be non-null because
	 * equals is called on it.
	 */
	private String type;

	public VouchersAdapter(Context context, List<CouponVO> list,String type) {
		super();
		this.mContext = context;
		this.list = list;
		this.type=type;
	}
	
	public void reFresh(List<CouponVO> list,String type){
		this.list = list;
		this.type=type;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Counts every element, so the list must be non-null.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row ID is the element's hashCode, so it depends on how CouponVO defines hashCode.
		return list.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder=null;
		// Only send-layout holders fill sendName, so a non-null sendName marks a recycled send
		// row; when that disagrees with the current type the view is not reused.
		if(convertView==null || (((ViewHolder) convertView.getTag()).sendName!=null) != type.equals("send")){
			viewHolder=new ViewHolder();
			// The layout is picked by type when a view is inflated; a recycled view whose holder
			// belongs to the other layout is inflated again after reFresh changes the type.
			if(!type.equals("send")){
				convertView=LayoutInflater.from(mContext).inflate(R.layout.vouchers_list, null);
				viewHolder.vouchersTitle= (TextView) convertView.findViewById(R.id.vouchers_title);//标题
				viewHolder.vouchersSize= (TextView) convertView.findViewById(R.id.vouchers_size);
				viewHolder.remain= (TextView) convertView.findViewById(R.id.remain);
				viewHolder.discounts_layout= (RelativeLayout) convertView.findViewById(R.id.discounts_layout);//背景
				viewHolder.remain_layout= (LinearLayout)convertView.findViewById(R.id.remain_layout);//剩余的额度
			}else{
				convertView=LayoutInflater.from(mContext).inflate(R.layout.vouchers_list_item2, null);
				viewHolder.vouchersSize2= (TextView) convertView.findViewById(R.id.vouchers_size2);
				viewHolder.sendName= (TextView) convertView.findViewById(R.id.send_layout);//标题
				viewHolder.remain2= (TextView) convertView.findViewById(R.id.remain2);
			}
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		CouponVO vo= list.get(position);
		String name= vo.getCouponName();
		String count= vo.getCount();
		// The sent count fills the remain text in both layouts.
		String remain= vo.getSentCount();
		//设置样式
		if(!type.equals("send")){
			// Only "coupons" and "discounts" set a background; any other non-send type leaves
			// whatever background the recycled view already had.
			if(type.equals("coupons")){
				viewHolder.discounts_layout.setBackgroundResource(R.drawable.selecotr_coupons_coupons_item_bg);
			}else if(type.equals("discounts")){
				viewHolder.discounts_layout.setBackgroundResource(R.drawable.selecotr_coupons_discounts_item_bg);
			}
			viewHolder.vouchersTitle.setText(name);
			// equals is called on count, so it must be non-null; "-1" hides the whole remaining
			// block, while other values fill both numbers.
			if(count.equals("-1")){
				viewHolder.remain_layout.setVisibility(View.GONE);
			}else{
				viewHolder.remain_layout.setVisibility(View.VISIBLE);
				viewHolder.remain.setText(remain);
				viewHolder.vouchersSize.setText(count);
			}
		}else{
			viewHolder.sendName.setText(name);
			// The sent count is wrapped in fixed text before and after it.
			viewHolder.remain2.setText("已赠送"+remain+"张");
			// In the send layout a "-1" count hides the size text; any other count shows it again.
			if(count.equals("-1")){
				viewHolder.vouchersSize2.setVisibility(View.GONE);
			}else{
				viewHolder.vouchersSize2.setVisibility(View.VISIBLE);
				viewHolder.vouchersSize2.setText("还剩"+count+"张");
			}
		}
		return convertView;
	}

	class ViewHolder {
		RelativeLayout send_rela;//赠送的布局
		TextView sendName;
		RelativeLayout discounts_layout;//父布局
		TextView vouchersTitle;//标题
		TextView vouchersSize;//优惠券或优惠活动可用数
		TextView vouchersSize2;
		TextView remain;
		TextView remain2;
		LinearLayout remain_layout;//显示剩余可用布局
	}
}
