/*
 * Lists study column names for a drop-down, colouring the row at selectIndex orange and the rest
 * dark grey.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 学习栏目下拉框：列出栏目名称，当前栏目以橙色显示。
 */
public class EstudyPullDownAdapter extends AbsTextListAdapter<String> {
	/**
	 * Fixed at construction; a value outside the list range leaves every row grey.
	 */
	private final int selectIndex;

	public EstudyPullDownAdapter(Context context, List<String> columnNames, int selectIndex) {
		super(context, columnNames);
		this.selectIndex = selectIndex;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The base view is built first, then only the title colour is changed; the colour is set
		// for every row so recycled rows lose an earlier orange.
		View view = super.getView(position, convertView, parent);
		((TextView) view.findViewById(com.talrolix.misp.asp.R.id.item_title))
				.setTextColor(position == selectIndex ? 0xFFFC8320 : 0xFF333333);
		return view;
	}

	@Override
	protected CharSequence title(String item, int position) {
		return item;
	}
}
