package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;

import com.talrolix.misp.asp.pub.vo.knowledge.SimpleDocVO;

import java.util.List;

/**
 * 知识库文章列表：标题、发布机构、时间与阅读数。
 */
public class KnowledgeDocAdapter extends AbsTextListAdapter<SimpleDocVO> {

	public KnowledgeDocAdapter(Context context, List<SimpleDocVO> list) {
		super(context, list);
	}

	public KnowledgeDocAdapter(Context context, List<SimpleDocVO> list, String from) {
		super(context, list);
	}

	public void setData(List<SimpleDocVO> list) {
		replaceList(list);
	}

	@Override
	protected CharSequence title(SimpleDocVO item, int position) {
		return item.getTitle();
	}

	@Override
	protected CharSequence detail(SimpleDocVO item, int position) {
		return join(item.getReleaseOrgan(), item.getReleaseTime(), item.getReadCount() == null ? null : "阅读 " + item.getReadCount());
	}
}
