/*
 * One home menu cell; its fields are package-private and read directly by HomeGridAdapter and
 * HomeItemClickListener.
 */
package com.talrolix.misp.asp.ui.sell;

import android.content.Context;

/**
 * 首页菜单中的一项：名称、图标与模块代码。
 */
public class HomeMenuItem {
	final Context context;
	final String name;
	final int icon;
	final String code;

	public HomeMenuItem(Context context, String name, int icon, String code) {
		this.context = context;
		this.name = name;
		this.icon = icon;
		this.code = code;
	}
}
