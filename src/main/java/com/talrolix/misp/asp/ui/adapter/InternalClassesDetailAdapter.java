/*
 * Lists first attendance entries of an internal training class, with the certificate code as title
 * and student type and class id as detail.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;

import com.talrolix.misp.asp.pub.vo.student.attendance.InnerFirstAttendanceVO;

import java.util.List;

/**
 * 内勤培训班的首次考勤列表。
 */
public class InternalClassesDetailAdapter extends AbsTextListAdapter<InnerFirstAttendanceVO> {

	public InternalClassesDetailAdapter(Context context, List<InnerFirstAttendanceVO> list) {
		super(context, list);
	}

	public void reFresh(List<InnerFirstAttendanceVO> list) {
		replaceList(list);
	}

	@Override
	protected CharSequence title(InnerFirstAttendanceVO item, int position) {
		return item.getCertiCode();
	}

	@Override
	protected CharSequence detail(InnerFirstAttendanceVO item, int position) {
		// The student type is joined before the class id.
		return join(item.getStudentType(), item.getClassId());
	}
}
