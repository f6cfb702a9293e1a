/*
 * On confirm, reads the year and month from the activity's picker, stores them in the activity as
 * yyyyMM, shows that text and refreshes the query button.
 */
package com.talrolix.misp.asp.ui.service;

import android.content.DialogInterface;
import android.widget.DatePicker;

import java.util.Locale;

/**
 * 年月选择框的“确定”：记下查询年月（yyyyMM）并显示，再刷新查询按钮。
 */
class MonthPickListener implements DialogInterface.OnClickListener {

	private final ContinueRateSearchActivity activity;

	MonthPickListener(ContinueRateSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		DatePicker picker = activity.pickerDialog.getPicker();
		// DatePicker months start at 0, hence the +1, and %02d pads the result, so month index 0
		// becomes "01".
		activity.yearMonth = String.format(Locale.CHINA, "%04d%02d", picker.getYear(), picker.getMonth() + 1);
		activity.monthText.setText(activity.yearMonth);
		activity.refreshQueryButton();
	}
}
