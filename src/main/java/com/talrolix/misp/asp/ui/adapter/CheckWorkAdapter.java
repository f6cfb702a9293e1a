/*
 * Lists attendance records numbered from 1, each detailed with that record's check-in times.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;

import com.talrolix.misp.asp.pub.vo.student.attendance.AttendanceVO;

import java.util.List;

/**
 * 考勤列表：每行为一天的打卡时间。
 */
public class CheckWorkAdapter extends AbsTextListAdapter<AttendanceVO> {

	public CheckWorkAdapter(Context context, List<AttendanceVO> list) {
		super(context, list);
	}

	public void reFresh(List<AttendanceVO> list) {
		replaceList(list);
	}

	@Override
	protected CharSequence title(AttendanceVO item, int position) {
		// Position 0 is shown as the 1st attendance, position 2 as the 3rd.
		return "第" + (position + 1) + "次考勤";
	}

	@Override
	protected CharSequence detail(AttendanceVO item, int position) {
		// A null time list shows the not-checked-in text; otherwise every time goes to join as an
		// array, so two punches both appear in one detail.
		return item.getAttendanceTime() == null ? "未打卡" : join(item.getAttendanceTime().toArray());
	}
}
