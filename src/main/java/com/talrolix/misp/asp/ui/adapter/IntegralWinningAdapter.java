/*
 * Lists point prize records with the prize description as title and points, change time and state
 * as detail.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;

import com.talrolix.misp.asp.pub.vo.agent.point.PointVO;

import java.util.List;

/**
 * 积分中奖记录：奖品、积分、时间与状态。
 */
public class IntegralWinningAdapter extends AbsTextListAdapter<PointVO> {

	public IntegralWinningAdapter(Context context) {
		// Starts with no list; rows appear only after reFresh supplies one.
		super(context, null);
	}

	public void reFresh(List<PointVO> list) {
		replaceList(list);
	}

	@Override
	protected CharSequence title(PointVO item, int position) {
		return item.getDesciption();
	}

	@Override
	protected CharSequence detail(PointVO item, int position) {
		// The point value gets a points suffix, so 50 becomes "50积分", before the time and state.
		return join(item.getPoint() + "积分", item.getChangeTime(), item.getStateDesc());
	}
}
