package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;

import com.talrolix.misp.asp.pub.vo.customer.ProspectLabelContentVO;

import java.util.List;

/**
 * 已选中的标签，点一格由界面取消该标签。
 */
public class LableSelectedAdapter extends TagListAdapter {

	public LableSelectedAdapter(Context context, List<ProspectLabelContentVO> labels) {
		super(context, labels);
	}

	public void refreshData(List<ProspectLabelContentVO> labels) {
		replaceLabels(labels);
	}
}
