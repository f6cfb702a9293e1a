/*
 * After a period is picked, stores its key in the activity for the query, shows its value text,
 * and refreshes the query button.
 */
package com.talrolix.misp.asp.ui.service;

import android.content.DialogInterface;

import com.talrolix.misp.asp.pub.vo.permiums.SelectItemVO;

/**
 * 期数列表选中一项：记下期数并显示，再刷新查询按钮。
 */
class PeriodPickListener implements DialogInterface.OnClickListener {

	private final ContinueRateSearchActivity activity;

	PeriodPickListener(ContinueRateSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The picked item must already be in the picker's result when this runs; a null result
		// would throw here.
		SelectItemVO item = activity.monthAdapter.getResult();
		activity.selectedPeriod = item.getKey();
		activity.periodText.setText(item.getValue());
		activity.refreshQueryButton();
	}
}
