package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;

import com.talrolix.misp.asp.pub.vo.agent.PointerValue;

import java.util.List;

/**
 * 品优预警指标：指标名、实际值与标准值、是否达标。
 */
public class ProductOptimalWarningAdapter extends AbsTextListAdapter<PointerValue> {

	public ProductOptimalWarningAdapter(Context context, List<PointerValue> list) {
		super(context, list);
	}

	public void refresh(List<PointerValue> list) {
		replaceList(list);
	}

	@Override
	protected CharSequence title(PointerValue item, int position) {
		return item.getTitle();
	}

	@Override
	protected CharSequence detail(PointerValue item, int position) {
		return join("实际 " + item.getActualValue(), "标准 " + item.getStandardValue(), "Y".equals(item.getFactorSuccess()) ? "达标" : "未达标");
	}
}
