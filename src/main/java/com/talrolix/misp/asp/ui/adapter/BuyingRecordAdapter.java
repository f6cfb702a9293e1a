/*
 * Lists coupon purchases, with the coupon name and count in the title and the amount and order
 * time in the detail.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;

import com.talrolix.misp.asp.pub.vo.promotions.CouponOrderVO;

import java.util.List;

/**
 * 优惠券购买记录。
 */
public class BuyingRecordAdapter extends AbsTextListAdapter<CouponOrderVO> {

	public BuyingRecordAdapter(Context context, List<CouponOrderVO> list) {
		super(context, list);
	}

	public void refresh(List<CouponOrderVO> list) {
		replaceList(list);
	}

	@Override
	protected CharSequence title(CouponOrderVO item, int position) {
		return join(item.getCouponName(), "购买" + item.getCount() + "张");
	}

	@Override
	protected CharSequence detail(CouponOrderVO item, int position) {
		// The "%.2f" pattern keeps two decimals, so an amount of 12.5 shows as ￥12.50 (formatted
		// with the default locale).
		return join("金额￥" + String.format("%.2f", item.getAmount()), item.getOrderTime());
	}
}
