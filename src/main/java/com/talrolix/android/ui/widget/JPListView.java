/*
 * A list based on OverScrollListView that adds one empty header view and one empty footer view
 * during construction, before any adapter is set.
 */
package com.talrolix.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class JPListView extends OverScrollListView {
	private Context context;

	public JPListView(Context context) {
		super(context);
		this.context = context;
		init();
	}
	
	public JPListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	private void init() {
		final View headerView = new View(context);
		final View footView = new View(context);
		addHeaderView(headerView);
		addFooterView(footView);
	}
}
