/*
 * Lists training classes for internal staff, with the class name and type as title and head
 * teacher, address and deadline as detail. A tap on a row calls classDetail on InternalClassesView
 * with the row position, and a long press calls LocationIntent with it; both do nothing when no
 * view was given.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talrolix.misp.asp.pub.vo.student.attendance.InnerAttendanceClassVO;
import com.talrolix.misp.asp.ui.internalworker.trainning.InternalClassesView;

import java.util.List;

/**
 * 内勤的培训班列表：班名、班型、班主任、地址与截止日期；点一行交给 InternalClassesView 看班级详情，长按一行做考勤定位。
 */
public class InternalClassesAdapter extends AbsTextListAdapter<InnerAttendanceClassVO> {
	/**
	 * Receives row taps and long presses; may be null.
	 */
	private final InternalClassesView classesView;

	public InternalClassesAdapter(Context context, InternalClassesView classesView, List<InnerAttendanceClassVO> list) {
		super(context, list);
		this.classesView = classesView;
	}

	public void reFresh(List<InnerAttendanceClassVO> list) {
		replaceList(list);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The base adapter builds and fills the row first; only the listeners are added here.
		View view = super.getView(position, convertView, parent);
		// The position is captured by the listener, so the listeners are set again on every bind
		// so a recycled row reports its current position.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (classesView != null) {
					classesView.classDetail(position);
				}
			}
		});
		view.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (classesView != null) {
					classesView.LocationIntent(position);
				}
				// Returning true consumes the long press even without a view, so no tap fires
				// after it.
				return true;
			}
		});
		return view;
	}

	@Override
	protected CharSequence title(InnerAttendanceClassVO item, int position) {
		return join(item.getClassName(), item.getClassTypeName());
	}

	@Override
	protected CharSequence detail(InnerAttendanceClassVO item, int position) {
		return join(item.getHeadTeacher(), item.getClassAddress(), item.getDeadline());
	}
}
