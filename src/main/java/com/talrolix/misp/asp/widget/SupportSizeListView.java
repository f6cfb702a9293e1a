/*
 * Measures with an AT_MOST height of Integer.MAX_VALUE >> 2, which is large enough that the list
 * reports the full height of all its rows instead of scrolling. The shift keeps the value clear of
 * the MeasureSpec mode bits. The height limit passed in by the parent is ignored.
 */
package com.talrolix.misp.asp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 按全部内容撑开高度的 ListView，可放在 ScrollView 中。
 */
public class SupportSizeListView extends ListView {

	public SupportSizeListView(Context context) {
		super(context);
	}

	public SupportSizeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SupportSizeListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
