package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;

import com.talrolix.misp.asp.pub.vo.information.InformationNewsVO;

import java.util.List;

/**
 * 我的资讯中的资讯列表。
 */
public class InfoNewsListAdapter extends AbsTextListAdapter<InformationNewsVO> {

	public InfoNewsListAdapter(Context context, List<InformationNewsVO> list) {
		super(context, list);
	}

	public void refreshData(List<InformationNewsVO> list) {
		replaceList(list);
	}

	@Override
	protected CharSequence title(InformationNewsVO item, int position) {
		return item.getTitle();
	}

	@Override
	protected CharSequence detail(InformationNewsVO item, int position) {
		return item.getSummary();
	}
}
