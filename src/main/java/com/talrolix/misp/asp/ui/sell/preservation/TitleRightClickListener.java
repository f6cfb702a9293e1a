package com.talrolix.misp.asp.ui.sell.preservation;

import android.content.Intent;
import android.view.View;

import com.talrolix.misp.asp.ui.sell.customers.CustomersAddAcitivty;

/**
 * 标题栏右侧“添加”：新增客户
 */
class TitleRightClickListener implements View.OnClickListener {

	private final PreservationListActivity activity;

	TitleRightClickListener(PreservationListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, CustomersAddAcitivty.class));
	}
}
