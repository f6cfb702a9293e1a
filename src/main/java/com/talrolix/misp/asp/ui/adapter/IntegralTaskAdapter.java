/*
 * Lists point tasks, with the task type as title and a finished or unfinished label as detail.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;

import com.talrolix.misp.asp.pub.vo.servicePoints.TaskVO;

import java.util.List;

/**
 * 积分任务列表：任务类型与完成情况。
 */
public class IntegralTaskAdapter extends AbsTextListAdapter<TaskVO> {

	public IntegralTaskAdapter(Context context, List<TaskVO> list) {
		super(context, list);
	}

	@Override
	protected CharSequence title(TaskVO item, int position) {
		return item.getTaskType();
	}

	@Override
	protected CharSequence detail(TaskVO item, int position) {
		// Only the exact string "Y" counts as finished; null or any other value shows as
		// unfinished.
		return "Y".equals(item.getHasFinish()) ? "已完成" : "未完成";
	}
}
