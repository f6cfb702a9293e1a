/*
 * Lists return-visit results, titled by policy code, with holder, insured and visit state in the
 * detail.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;

import com.talrolix.misp.asp.pub.vo.answer.AnswerResultVO;

import java.util.List;

/**
 * 回访结果列表：保单号、投保人、被保人与回访状态。
 */
public class CallBackAdapter extends AbsTextListAdapter<AnswerResultVO> {

	public CallBackAdapter(Context context, List<AnswerResultVO> list) {
		super(context, list);
	}

	@Override
	protected CharSequence title(AnswerResultVO item, int position) {
		return "保单号 " + item.getPolicyCode();
	}

	@Override
	protected CharSequence detail(AnswerResultVO item, int position) {
		// Fixed prefixes label the holder and insured names; the state is passed to join as given.
		return join("投保人 " + item.getHolderName(), "被保人 " + item.getInsuredName(), item.getState());
	}
}
