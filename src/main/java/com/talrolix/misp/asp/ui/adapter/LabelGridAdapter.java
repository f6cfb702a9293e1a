package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;

import com.talrolix.misp.asp.pub.vo.customer.ProspectLabelContentVO;

import java.util.List;

/**
 * 客户已有的标签格子。setData 只换数据，由界面自行 notifyDataSetChanged；setLabelList 换数据并刷新。
 */
public class LabelGridAdapter extends TagListAdapter {

	public LabelGridAdapter(Context context, List<ProspectLabelContentVO> labels) {
		super(context, labels);
	}

	public void setData(List<ProspectLabelContentVO> labels) {
		this.labels = labels;
	}

	public void setLabelList(List<ProspectLabelContentVO> labels) {
		replaceLabels(labels);
	}
}
