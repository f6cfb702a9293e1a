package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;


import java.util.List;

/**
 * 影像列表，每行显示一条影像。
 */
public class VideoListAdapter extends AbsTextListAdapter<Object> {

	public VideoListAdapter(Context context, List<Object> list) {
		super(context, list);
	}

	public void setData(List<Object> list) {
		replaceList(list);
	}

	@Override
	protected CharSequence title(Object item, int position) {
		return String.valueOf(item);
	}
}
