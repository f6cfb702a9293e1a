package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;

import java.util.Arrays;

/**
 * 保单查询条件的下拉列表，每行一个条件名称。
 */
public class PolicyQueryPullDownAdapter extends AbsTextListAdapter<String> {

	public PolicyQueryPullDownAdapter(String[] conditions, Context context) {
		super(context, Arrays.asList(conditions));
	}

	@Override
	protected CharSequence title(String item, int position) {
		return item;
	}
}
