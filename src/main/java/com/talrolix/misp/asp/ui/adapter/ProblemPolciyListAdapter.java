package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;

import com.talrolix.misp.asp.pub.vo.policy.ProblemVO;

import java.util.List;

/**
 * 问题件保单列表：问题类别、投保人与处理状态。
 */
public class ProblemPolciyListAdapter extends AbsTextListAdapter<ProblemVO> {

	public ProblemPolciyListAdapter(Context context, List<ProblemVO> list) {
		super(context, list);
	}

	@Override
	protected CharSequence title(ProblemVO item, int position) {
		return join(item.getCategoryName(), item.getHolderName());
	}

	@Override
	protected CharSequence detail(ProblemVO item, int position) {
		return join(item.getTreatStatusDesc(), item.getInsertTime());
	}
}
