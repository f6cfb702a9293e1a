/*
 * Lists products for mobile insuring and product material, with the name as title and the charge
 * and coverage periods as detail.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;

import com.talrolix.misp.asp.pub.vo.insure.ProductVO;

import java.util.List;

/**
 * 产品列表（掌上投保、产品资料）：产品名称与缴费、保障期间。
 */
public class InsureCenterAdapter extends AbsTextListAdapter<ProductVO> {

	public InsureCenterAdapter(Context context, List<ProductVO> list) {
		super(context, list);
	}

	public void refresh(List<ProductVO> list) {
		replaceList(list);
	}

	@Override
	protected CharSequence title(ProductVO item, int position) {
		return item.getProductName();
	}

	@Override
	protected CharSequence detail(ProductVO item, int position) {
		// The charge period comes before the coverage period in the joined detail.
		return join(item.getChargePeriod(), item.getCoveragePeriod());
	}
}
