package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;

import com.talrolix.misp.asp.ui.sell.customernew.GoodStartItem;

import java.util.List;

/**
 * 好的开始客户名单；isGoodStart 为 "Y" 时是已在名单中的客户，"N" 时是可加入名单的客户。
 */
public class GoodStartAdapter extends AbsTextListAdapter<GoodStartItem> {
	private final String isGoodStart;

	public GoodStartAdapter(Context context, String isGoodStart) {
		super(context, null);
		this.isGoodStart = isGoodStart;
	}

	public void setItems(List<GoodStartItem> items) {
		replaceList(items);
	}

	@Override
	protected CharSequence title(GoodStartItem item, int position) {
		return item.getRealName();
	}

	@Override
	protected CharSequence detail(GoodStartItem item, int position) {
		return "Y".equals(isGoodStart) ? "已加入好的开始" : "未加入好的开始";
	}
}
