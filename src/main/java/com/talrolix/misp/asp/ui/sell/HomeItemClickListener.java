/*
 * Opens the screen for a tapped home menu cell. onItemClick reads the HomeMenuItem back from the
 * grid's own adapter, maps its code through targetOf, and starts that activity from the held
 * Activity. Codes with no mapping do nothing.
 */
package com.talrolix.misp.asp.ui.sell;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talrolix.misp.asp.ui.sell.agentmission.MissionListActivity;
import com.talrolix.misp.asp.ui.sell.customers.CustomerCenterActivity;
import com.talrolix.misp.asp.ui.sell.information.InformationActivity;
import com.talrolix.misp.asp.ui.sell.insure.FastChanelActivity;
import com.talrolix.misp.asp.ui.sell.insure.InsureManagerFragmentActivity;
import com.talrolix.misp.asp.ui.sell.measure.MeasurementListActivity;
import com.talrolix.misp.asp.ui.sell.myutil.MyToolNewActivity;
import com.talrolix.misp.asp.ui.sell.palminsure.InsureCenterActivity;
import com.talrolix.misp.asp.ui.sell.preservation.PreservationActivity;

/**
 * 点首页菜单的一项，按模块代码打开对应的界面。
 */
public class HomeItemClickListener implements AdapterView.OnItemClickListener {
	private final Activity activity;

	public HomeItemClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast assumes the grid's adapter returns HomeMenuItem objects from getItem, as
		// HomeGridAdapter does.
		HomeMenuItem item = (HomeMenuItem) parent.getAdapter().getItem(position);
		Class<?> target = targetOf(item.code);
		// An unknown or null code yields null here, so the tap is ignored rather than starting an
		// activity.
		if (target != null) {
			activity.startActivity(new Intent(activity, target));
		}
	}

	/** 模块代码对应的界面，未知代码为 null */
	static Class<?> targetOf(String code) {
		// Each comparison puts the constant first, so a null code falls through every branch and
		// returns null. To add a module, add a branch with its code string and target.
		if ("01".equals(code)) {
			return CustomerCenterActivity.class;
		} else if ("02".equals(code)) {
			return InformationActivity.class;
		} else if ("03".equals(code)) {
			return MyToolNewActivity.class;
		} else if ("04".equals(code)) {
			return FastChanelActivity.class;
		} else if ("05".equals(code)) {
			return InsureManagerFragmentActivity.class;
		} else if ("06".equals(code)) {
			return MeasurementListActivity.class;
		} else if ("25".equals(code)) {
			return MissionListActivity.class;
		} else if ("26".equals(code)) {
			return InsureCenterActivity.class;
		} else if ("100".equals(code)) {
			return PreservationActivity.class;
		}
		return null;
	}
}
