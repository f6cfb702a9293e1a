package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;

import com.talrolix.misp.asp.pub.vo.information.InformationCardVO;

import java.util.List;

/**
 * 我的资讯中的贺卡列表。
 */
public class InfoCardListAdapter extends AbsTextListAdapter<InformationCardVO> {

	public InfoCardListAdapter(Context context, List<InformationCardVO> list) {
		super(context, list);
	}

	public void refreshData(List<InformationCardVO> list) {
		replaceList(list);
	}

	@Override
	protected CharSequence title(InformationCardVO item, int position) {
		return item.getTitle();
	}

	@Override
	protected CharSequence detail(InformationCardVO item, int position) {
		return item.getDescription();
	}
}
