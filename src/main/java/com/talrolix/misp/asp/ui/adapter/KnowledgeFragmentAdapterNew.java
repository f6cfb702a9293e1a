/*
 * Lists topic articles, with the article title as title and the publisher and release time as
 * detail.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;

import com.talrolix.misp.asp.pub.vo.knowledge.SimpleDocVO;

import java.util.List;

/**
 * 专题文章列表：标题、发布者与时间。
 */
public class KnowledgeFragmentAdapterNew extends AbsTextListAdapter<SimpleDocVO> {

	/**
	 * The from argument is accepted but not stored or used.
	 */
	public KnowledgeFragmentAdapterNew(Context context, List<SimpleDocVO> list, String from) {
		super(context, list);
	}

	public void reFresh(List<SimpleDocVO> list) {
		replaceList(list);
	}

	@Override
	protected CharSequence title(SimpleDocVO item, int position) {
		return item.getTitle();
	}

	@Override
	protected CharSequence detail(SimpleDocVO item, int position) {
		return join(item.getReleaseName(), item.getReleaseTime());
	}
}
