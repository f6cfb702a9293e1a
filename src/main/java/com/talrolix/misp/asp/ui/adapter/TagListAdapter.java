/*
 * Base for customer label grids: holds a label list, shows one cell per label with its description
 * in the checked style, and lets subclasses swap the list through replaceLabels.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.customer.ProspectLabelContentVO;

import java.util.List;

/**
 * 客户标签的格子（R.layout.customer_tag_item）：每格一个已选中的标签，以选中的样式显示。
 */
public abstract class TagListAdapter extends BaseAdapter {
	protected final Context context;
	/**
	 * Not final because replaceLabels swaps it; null means no cells.
	 */
	protected List<ProspectLabelContentVO> labels;

	protected TagListAdapter(Context context, List<ProspectLabelContentVO> labels) {
		this.context = context;
		this.labels = labels;
	}

	/**
	 * The grid redraws only because of the notifyDataSetChanged call after the swap.
	 */
	protected void replaceLabels(List<ProspectLabelContentVO> labels) {
		this.labels = labels;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return labels == null ? 0 : labels.size();
	}

	@Override
	public Object getItem(int position) {
		return labels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// New cells are inflated only when no recycled view is given.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.customer_tag_item, parent, false);
		}
		TextView tag = (TextView) convertView.findViewById(R.id.tv_tag);
		// The checked background and orange text are applied to every cell, so all labels look
		// selected.
		tag.setBackgroundResource(R.drawable.shape_tag_checked);
		tag.setTextColor(0xFFFC8320);
		tag.setText(labels.get(position).getLabelDescription());
		return convertView;
	}
}
