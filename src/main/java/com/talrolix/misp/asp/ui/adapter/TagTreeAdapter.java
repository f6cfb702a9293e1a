/*
 * Shows each ProspectVO as a row whose title is the record's time and whose detail is its label
 * count. reFresh swaps in a whole new list through the base adapter's replaceList.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;

import com.talrolix.misp.asp.pub.vo.customer.ProspectVO;

import java.util.List;

/**
 * 标签记录：时间与所打的标签数。
 */
public class TagTreeAdapter extends AbsTextListAdapter<ProspectVO> {

	public TagTreeAdapter(Context context, List<ProspectVO> list) {
		super(context, list);
	}

	public void reFresh(List<ProspectVO> list) {
		replaceList(list);
	}

	@Override
	protected CharSequence title(ProspectVO item, int position) {
		return item.getTime();
	}

	@Override
	protected CharSequence detail(ProspectVO item, int position) {
		// A null label list gives a null detail, not "0个标签". A record with three labels shows
		// "3个标签".
		return item.getProspectLabelVO() == null ? null : item.getProspectLabelVO().size() + "个标签";
	}
}
