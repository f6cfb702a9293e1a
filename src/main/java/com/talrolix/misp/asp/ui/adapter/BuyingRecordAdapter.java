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
		return "购买记录 " + (position + 1);
	}
}
