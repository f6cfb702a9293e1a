package com.talrolix.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 可越过顶部/底部拉动一段距离(回弹)的ListView
 */
public class OverScrollListView extends ListView {

	/** 最大越界距离(dp) */
	private static final int MAX_OVER_SCROLL_DP = 60;

	private int maxOverScrollY;

	public OverScrollListView(Context context) {
		super(context);
		init(context);
	}

	public OverScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		maxOverScrollY = (int) (MAX_OVER_SCROLL_DP * context.getResources().getDisplayMetrics().density);
		setOverScrollMode(OVER_SCROLL_ALWAYS);
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
			int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
				maxOverScrollX, this.maxOverScrollY, isTouchEvent);
	}
}
