/*
 * Lists check-in times one per row, each titled with a fixed check-in prefix before the time
 * string.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;


import java.util.List;

/**
 * 考勤时间列表，每行一次打卡时间。
 */
public class CheckTimeAdapter extends AbsTextListAdapter<String> {

	public CheckTimeAdapter(Context context, List<String> list) {
		super(context, list);
	}

	@Override
	protected CharSequence title(String item, int position) {
		return "打卡时间 " + item;
	}
}
