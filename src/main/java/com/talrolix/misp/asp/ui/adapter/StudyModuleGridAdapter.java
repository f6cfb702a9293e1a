/*
 * Builds the study module grid with icon and name cells, sending taps to
 * ShowModuleGridAdapter.openModule, so "Y" modules go to RequestNetwork and others start the
 * screen named by className.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.constants.ModuleConfig;

import java.util.List;

/**
 * 学习模块表格（容e学、内勤主页）：模块代码为 "Y" 的交给 RequestNetwork，其余直接打开 className 所指的界面。
 */
public class StudyModuleGridAdapter extends BaseAdapter {
	private final Context context;
	private final List<ModuleConfig> studyList;
	private final RequestNetwork requestNetwork;

	/**
	 * Extends the grid callback so openModule accepts it directly.
	 */
	public interface RequestNetwork extends ShowModuleGridAdapter.RequestNetwork {
	}

	public StudyModuleGridAdapter(Context context, List<ModuleConfig> studyList, RequestNetwork requestNetwork) {
		this.context = context;
		this.studyList = studyList;
		this.requestNetwork = requestNetwork;
	}

	@Override
	public int getCount() {
		return studyList == null ? 0 : studyList.size();
	}

	@Override
	public Object getItem(int position) {
		return studyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Uses the same cell layout as the home grid but looks up the views on every bind
			// instead of keeping a holder.
			convertView = LayoutInflater.from(context).inflate(R.layout.show_module_grid_item, parent, false);
		}
		final ModuleConfig module = studyList.get(position);
		((ImageView) convertView.findViewById(R.id.module_icon)).setImageResource(module.icon);
		((TextView) convertView.findViewById(R.id.module_name)).setText(module.moduleName);
		// Set on every bind so a recycled cell opens the module of its current row.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowModuleGridAdapter.openModule(context, module, requestNetwork);
			}
		});
		return convertView;
	}
}
