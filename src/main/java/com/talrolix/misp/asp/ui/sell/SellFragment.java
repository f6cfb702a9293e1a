package com.talrolix.misp.asp.ui.sell;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.misp.asp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧首页（Home2Activity）的“销售”页：与 HomePageActivity 一样的菜单表格，菜单项按登录授予的模块代码显示。
 */
public class SellFragment extends Fragment {
	private static final String[] NAMES = { "我的客户", "我的资讯", "我的工具", "闪购与订金", "投保管理", "保费测算", "新人E入门", "掌上投保" };
	private static final String[] CODES = { "01", "02", "03", "04", "05", "06", "25", "26" };
	private static final int[] ICONS = { R.drawable.home_item_cust, R.drawable.home_item_res, R.drawable.home_item_tool,
			R.drawable.home_btn_order, R.drawable.home_item_insure, R.drawable.home_item_premium,
			R.drawable.home_btn_other, R.drawable.home_btn_other };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.home_page, container, false);
		List<HomeMenuItem> items = new ArrayList<HomeMenuItem>();
		for (int i = 0; i < CODES.length; i++) {
			if (AuthorizationManager.checkModule(getActivity(), CODES[i])) {
				items.add(new HomeMenuItem(getActivity(), NAMES[i], ICONS[i], CODES[i]));
			}
		}
		items.add(new HomeMenuItem(getActivity(), "保全", R.drawable.home_btn_other, "100"));
		GridView gridView = (GridView) view.findViewById(R.id.menu_gridview);
		gridView.setAdapter(new HomeGridAdapter(getActivity(), items));
		gridView.setOnItemClickListener(new HomeItemClickListener(getActivity()));
		return view;
	}
}
