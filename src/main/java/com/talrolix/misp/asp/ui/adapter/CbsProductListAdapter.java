/*
 * Lists products that can be calculated or collected in advance, with the product name as title
 * and slogan plus premium text as detail.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;

import com.talrolix.misp.asp.pub.vo.permiums.CbsProductVO;

import java.util.List;

/**
 * 可测算、可预收的产品列表：产品名称与宣传语。
 */
public class CbsProductListAdapter extends AbsTextListAdapter<CbsProductVO> {

	public CbsProductListAdapter(Context context, List<CbsProductVO> list) {
		super(context, list);
	}

	public void reFresh(List<CbsProductVO> list) {
		replaceList(list);
	}

	@Override
	protected CharSequence title(CbsProductVO item, int position) {
		return item.getProductName();
	}

	@Override
	protected CharSequence detail(CbsProductVO item, int position) {
		// Both the slogan and the premium description go to join in that order.
		return join(item.getSlogan(), item.getPremDesc());
	}
}
