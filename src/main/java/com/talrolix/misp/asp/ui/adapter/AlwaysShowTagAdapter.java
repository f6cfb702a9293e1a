/*
 * Shows a customer's labels as always-highlighted tags using the shared TagListAdapter rendering,
 * and refreshData swaps in a whole new label list.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;

import com.talrolix.misp.asp.pub.vo.customer.ProspectLabelContentVO;

import java.util.List;

/**
 * 客户一直显示的标签。
 */
public class AlwaysShowTagAdapter extends TagListAdapter {

	public AlwaysShowTagAdapter(Context context, List<ProspectLabelContentVO> labels) {
		super(context, labels);
	}

	public void refreshData(List<ProspectLabelContentVO> labels) {
		replaceLabels(labels);
	}
}
