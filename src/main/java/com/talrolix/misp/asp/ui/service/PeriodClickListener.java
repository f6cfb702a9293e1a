/*
 * Shows the activity's period list on tap unless it is already showing, so repeated taps don't
 * stack dialogs.
 */
package com.talrolix.misp.asp.ui.service;

import android.view.View;

/**
 * 点期数：打开期数列表。
 */
class PeriodClickListener implements View.OnClickListener {

	private final ContinueRateSearchActivity activity;

	PeriodClickListener(ContinueRateSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.monthAdapter.isShowing()) {
			activity.monthAdapter.show();
		}
	}
}
