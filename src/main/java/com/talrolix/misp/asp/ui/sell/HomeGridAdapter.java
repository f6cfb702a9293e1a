/*
 * Feeds a grid of home menu cells from a list of HomeMenuItem, binding each cell's icon resource
 * and name. The list is kept by reference, so later changes to it show on the next redraw.
 */
package com.talrolix.misp.asp.ui.sell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolix.misp.asp.R;

import java.util.List;

/**
 * 首页菜单表格：每格显示菜单项的图标与名称。
 */
public class HomeGridAdapter extends BaseAdapter {
	private final Context context;
	private final List<HomeMenuItem> items;

	public HomeGridAdapter(Context context, List<HomeMenuItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list gives zero cells, so the grid stays empty and never asks getView for a
		// position.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell from the grid is reused; only a fresh cell is inflated, with the parent
		// given for layout params but not attached.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.show_module_grid_item, parent, false);
		}
		HomeMenuItem item = items.get(position);
		((ImageView) convertView.findViewById(R.id.module_icon)).setImageResource(item.icon);
		((TextView) convertView.findViewById(R.id.module_name)).setText(item.name);
		return convertView;
	}
}
