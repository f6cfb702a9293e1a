/*
 * Fills a grid with one tile per module config, setting each tile's frame background to the
 * config's icon resource and hiding the tile's name label. Tiles are recycled through a ViewHolder
 * stored in the tag.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.ui.sell.agentmission.wechat.SendCardActivity;

import java.util.List;

public class GridAdapter extends BaseAdapter {
	private List<SendCardActivity.ModuleConfig> moduleList;
	private Context mcontext;
	/**
	 * Shared across calls: each getView overwrites it with the holder of the tile being bound, so
	 * it only has meaning during that call.
	 */
	private ViewHolder holder = null;

	public GridAdapter(Context context, List<SendCardActivity.ModuleConfig> moduleLists) {
		moduleList = moduleLists;
		mcontext = context;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mcontext).inflate(
					R.layout.homepage_gridview_layout, null);
			holder.itemImg = (FrameLayout) convertView
					.findViewById(R.id.home_fl);
			// The name label is hidden once at inflate time; recycled tiles stay hidden because
			// nothing shows the label again.
			convertView.findViewById(R.id.item_name).setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		SendCardActivity.ModuleConfig moduleList3 = moduleList.get(position);
		holder.itemImg.setBackgroundResource(moduleList3.icon);

		return convertView;
	}

	@Override
	public long getItemId(int position) {
		return moduleList.get(position).hashCode();
	}

	@Override
	public Object getItem(int position) {
		return moduleList.get(position);
	}

	@Override
	public int getCount() {
		// The list given to the constructor must not be null, since size() is called on it
		// directly.
		return moduleList.size();
	}

	class ViewHolder {
		private FrameLayout itemImg;
	}
}
