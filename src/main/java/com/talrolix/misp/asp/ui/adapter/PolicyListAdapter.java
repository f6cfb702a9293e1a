package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;

import com.talrolix.misp.asp.pub.vo.customer.PolicyListItemVO;

import java.util.List;

/**
 * 客户的保单列表：产品、保单号、状态与生效、终止日期。
 */
public class PolicyListAdapter extends AbsTextListAdapter<PolicyListItemVO> {

	public PolicyListAdapter(Context context, List<PolicyListItemVO> list, boolean termination) {
		super(context, list);
	}

	public void setData(List<PolicyListItemVO> list) {
		replaceList(list);
	}

	@Override
	protected CharSequence title(PolicyListItemVO item, int position) {
		return join(item.getProductName(), item.getStateDesc());
	}

	@Override
	protected CharSequence detail(PolicyListItemVO item, int position) {
		return join(item.getPolicyCode(), item.getValidDateStr(), item.getEndDateStr());
	}
}
