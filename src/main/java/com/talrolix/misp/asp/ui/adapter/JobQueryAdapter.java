/*
 * Lists occupation search results, with the occupation description as title and the job code as
 * detail.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;

import com.talrolix.misp.asp.po.ClassifyJobPo;

import java.util.List;

/**
 * 职业查询结果：职业名称与职业代码（职业类别按险种在结果页查得）。
 */
public class JobQueryAdapter extends AbsTextListAdapter<ClassifyJobPo> {

	public JobQueryAdapter(Context context, List<ClassifyJobPo> list) {
		super(context, list);
	}

	public void refershData(List<ClassifyJobPo> list) {
		replaceList(list);
	}

	@Override
	protected CharSequence title(ClassifyJobPo item, int position) {
		// The class description is used as the title.
		return item.getClassDesc();
	}

	@Override
	protected CharSequence detail(ClassifyJobPo item, int position) {
		return item.getJobCode();
	}
}
