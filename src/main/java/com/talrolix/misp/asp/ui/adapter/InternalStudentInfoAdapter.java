/*
 * Lists a student's check-in times, one per row with a fixed prefix, and reFresh replaces the
 * list.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;


import java.util.List;

/**
 * 学员的考勤时间列表。
 */
public class InternalStudentInfoAdapter extends AbsTextListAdapter<String> {

	public InternalStudentInfoAdapter(Context context, List<String> list) {
		super(context, list);
	}

	public void reFresh(List<String> list) {
		replaceList(list);
	}

	@Override
	protected CharSequence title(String item, int position) {
		return "打卡时间 " + item;
	}
}
