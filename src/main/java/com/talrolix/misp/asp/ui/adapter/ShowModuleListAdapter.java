/*
 * Lists modules by name, one per row; a tap opens the module through
 * ShowModuleGridAdapter.openModule, passing this adapter's callback.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talrolix.misp.asp.constants.ModuleConfig;

import java.util.List;

/**
 * 模块列表（每行一个模块名称），点一行与 ShowModuleGridAdapter 的格子一样打开模块。
 */
public class ShowModuleListAdapter extends AbsTextListAdapter<ModuleConfig> {
	private final RequestNetwork requestNetwork;

	/**
	 * Extends the grid callback so openModule accepts it directly.
	 */
	public interface RequestNetwork extends ShowModuleGridAdapter.RequestNetwork {
	}

	public ShowModuleListAdapter(Context context, List<ModuleConfig> list, RequestNetwork requestNetwork) {
		super(context, list);
		this.requestNetwork = requestNetwork;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// Read here rather than in the click, so the listener keeps this row's module; it is set
		// on every bind for recycled rows.
		final ModuleConfig module = getItem(position);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowModuleGridAdapter.openModule(context, module, requestNetwork);
			}
		});
		return view;
	}

	@Override
	protected CharSequence title(ModuleConfig item, int position) {
		return item.moduleName;
	}
}
