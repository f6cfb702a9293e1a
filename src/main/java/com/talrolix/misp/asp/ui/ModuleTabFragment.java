package com.talrolix.misp.asp.ui;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.misp.asp.constants.ModuleConfig;
import com.talrolix.misp.asp.ui.adapter.ShowModuleGridAdapter;
import com.talrolix.misp.asp.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧首页（Home2Activity）的模块页：标题与模块表格，模块按登录授予的模块代码显示，点格子由 ShowModuleGridAdapter 打开。
 */
abstract class ModuleTabFragment extends Fragment {
	private final List<ModuleConfig> modules = new ArrayList<ModuleConfig>();

	/** 授予了 checkCode 时加入一个模块 */
	protected void addModule(String checkCode, String name, int icon, String moduleCode, Class<?> target) {
		if (AuthorizationManager.checkModule(getActivity(), checkCode)) {
			modules.add(new ModuleConfig(name, icon, moduleCode, target.getName()));
		}
	}

	protected abstract void addModules();

	protected View createView(LayoutInflater inflater, ViewGroup container, int layout, int titleId, String title,
			int gridId) {
		View view = inflater.inflate(layout, container, false);
		((CommonTitleBar) view.findViewById(titleId)).setTitleName(title);
		modules.clear();
		addModules();
		((GridView) view.findViewById(gridId)).setAdapter(new ShowModuleGridAdapter(getActivity(), modules));
		return view;
	}
}
