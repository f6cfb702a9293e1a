/*
 * Builds the home screen's menu grid from the current user's permissions and makes the back key
 * close the screen only on a second press within a short interval. onCreate fills items with one
 * HomeMenuItem per granted permission code in a fixed order, appends one item that is always
 * present, and then calls initGrid, which hands that list to the adapter. onKeyDown and onResume
 * share lastKeyCode and lastBackPressTime to time the two back presses.
 */
package com.talrolix.misp.asp.ui.sell;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.GridView;

import com.talrolix.android.base.helper.ToastUtil;
import com.talrolix.android.net.user.UserInfoUtil;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.misp.asp.R;

import java.util.ArrayList;
import java.util.List;

public class HomePageActivity extends AbsActivity {
	private static String tag = HomePageActivity.class.getSimpleName(); 
	List<HomeMenuItem> items;
	private HomeGridAdapter adapter;
	/**
	 * Key code of the previous key press; onResume sets it to -1 so the next back press counts as
	 * a first press.
	 */
	private int lastKeyCode;
	private long lastBackPressTime;
	
	/**
	 * Must run after items is filled, because the adapter receives that list; the grid shows items
	 * in list order, and clicks go to HomeItemClickListener.
	 */
	private void initGrid() {
		GridView gridview = (GridView) findViewById(R.id.menu_gridview);
        gridview.setOnItemClickListener(new HomeItemClickListener(this));
		adapter = new HomeGridAdapter(this,items);
	    gridview.setAdapter(adapter);
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_page);
        items = new ArrayList<HomeMenuItem>();
		// Each block adds its item only if the user holds that permission code, so grid order
		// follows these checks; a user holding only "02" and "06" sees those two items followed by
		// the unconditional one.
		if (UserInfoUtil.hasPermission("01")) {
			HomeMenuItem item0 = new HomeMenuItem(this, "我的客户", R.drawable.home_item_cust, "01");
			items.add(item0);
		}
		if (UserInfoUtil.hasPermission("02")) {
			HomeMenuItem item1 = new HomeMenuItem(this, "我的资讯", R.drawable.home_item_res, "02");
			items.add(item1);
		}
		if (UserInfoUtil.hasPermission("03")) {
			HomeMenuItem item2 = new HomeMenuItem(this, "我的工具", R.drawable.home_item_tool, "03");
			items.add(item2);
		}
		if (UserInfoUtil.hasPermission("04")) {
			HomeMenuItem item3 = new HomeMenuItem(this, "闪购与订金", R.drawable.home_btn_order, "04");
			items.add(item3);
		}
		if (UserInfoUtil.hasPermission("05")) {
			HomeMenuItem item4 = new HomeMenuItem(this, "投保管理", R.drawable.home_item_insure, "05");
			items.add(item4);
		}
		if (UserInfoUtil.hasPermission("06")) {
			HomeMenuItem item5 = new HomeMenuItem(this, "保费测算", R.drawable.home_item_premium, "06");
			items.add(item5);
		}
		if (UserInfoUtil.hasPermission("25")) {
			HomeMenuItem item6 = new HomeMenuItem(this, "新人E入门", R.drawable.home_btn_other, "25");
			items.add(item6);
		}
		if (UserInfoUtil.hasPermission("26")) {
			HomeMenuItem item7 = new HomeMenuItem(this, "掌上投保", R.drawable.home_btn_other, "26");
			items.add(item7);
		}
		// Added with no permission check, so the grid always has at least this item.
		HomeMenuItem item8 = new HomeMenuItem(this, "保全", R.drawable.home_btn_other, "100");
		items.add(item8);
		initGrid();
	}

	@Override
	public void onServerMessage(Message msg) {

	}
	
	@Override
	public boolean onKeyDown(final int keyCode, KeyEvent event) {
		// 两次按退出键退出应用
		if (keyCode == lastKeyCode && keyCode == KeyEvent.KEYCODE_BACK) {
			// Trace: a back press at t=0 only shows the toast and records the time; another at
			// t=1500 ms is under exitIntervalMs (2000) and finishes the activity, while one at
			// t=2500 ms shows the toast again and starts a new window.
			if (System.currentTimeMillis() - lastBackPressTime < exitIntervalMs) {
				finish();
			} else {
				ToastUtil.showShort(this, "再按一次退出应用");
				lastKeyCode = keyCode;
				lastBackPressTime = System.currentTimeMillis();
			}
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			ToastUtil.showShort(this, "再按一次退出应用");
			lastKeyCode = keyCode;
			lastBackPressTime = System.currentTimeMillis();
		} else {
			// Any other key is recorded as the last key, so a later back press starts over as a
			// first press; the key itself is passed on to the superclass.
			lastKeyCode = keyCode;
			lastBackPressTime = System.currentTimeMillis();
			return super.onKeyDown(keyCode, event);
		}
		// The back key is consumed in both of its branches, so the default back handling never
		// closes the activity on its own.
		return true;
	}
	private long exitIntervalMs = 2000;
	
	
	@Override
	protected void onResume() {
		// Reset before super so a back press made before leaving this screen can never pair with
		// one made after returning.
		lastKeyCode = -1;
		super.onResume();
	}

	PendingTask pendingTask = null;

}
