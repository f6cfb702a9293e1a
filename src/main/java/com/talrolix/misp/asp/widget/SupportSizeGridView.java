/*
 * Measures with an AT_MOST height of Integer.MAX_VALUE >> 2, which is large enough that the grid
 * reports the full height of all its rows instead of scrolling. The shift keeps the value clear of
 * the MeasureSpec mode bits. The height limit passed in by the parent is ignored.
 */
package com.talrolix.misp.asp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 按全部内容撑开高度的 GridView，可放在 ScrollView 或列表项中。
 */
public class SupportSizeGridView extends GridView {

	public SupportSizeGridView(Context context) {
		super(context);
	}

	public SupportSizeGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SupportSizeGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
