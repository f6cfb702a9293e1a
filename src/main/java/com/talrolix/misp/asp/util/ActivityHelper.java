package com.talrolix.misp.asp.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户模块中打开的界面登记表。
 */
public class ActivityHelper {

	private static final List<Activity> activities = new ArrayList<Activity>();

	/** 重新开始登记，从此界面算起 */
	public static void init(Activity activity) {
		activities.clear();
		activities.add(activity);
	}

	public static void addActivity(Activity activity) {
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public static void register(Activity activity) {
		addActivity(activity);
	}
}
