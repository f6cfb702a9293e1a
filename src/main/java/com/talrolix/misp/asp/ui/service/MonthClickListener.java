/*
 * Opens the activity's year-month picker on tap; the isShowing check keeps a second quick tap from
 * showing it again.
 */
package com.talrolix.misp.asp.ui.service;

import android.view.View;

/**
 * 点月份：打开年月选择框。
 */
class MonthClickListener implements View.OnClickListener {

	private final ContinueRateSearchActivity activity;

	MonthClickListener(ContinueRateSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.pickerDialog.isShowing()) {
			activity.pickerDialog.show();
		}
	}
}
