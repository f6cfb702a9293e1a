/*
 * Walks the user down province, city and district lists read through JobDao, keeping each pick in
 * chosen. A tap appends the item and, while fewer than three levels are picked, asks for its
 * children. If there are children it shows them; if there are none it returns the joined names and
 * the last area id. Back removes the last pick and reloads the list one level up, and leaves the
 * screen only when nothing is chosen.
 */
package com.talrolix.misp.asp.widget;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.talrolix.android.ui.AbsActivity;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.dao.JobDao;
import com.talrolix.misp.asp.po.AddressPo;

import java.util.ArrayList;
import java.util.List;

/**
 * 省、市、区三级地址选择：逐级从随包数据库的地区表（ul_t_new_area）读出下一级，选到没有下一级的地区时返回。
 * 结果码 101，AREA_NAME 为以空格连接的全称，AREA_ID 为最后一级的地区代码。
 */
public class ThreeLevelAddressActivity extends AbsActivity {
	public static final int RESULT_ADDRESS = 101;
	private static final String[] LEVEL_TITLE = { "选择省份", "选择城市", "选择区县" };

	private ListView listView;
	private CommonTitleBar titleBar;
	/**
	 * The items currently on screen. Tap positions index into this list, so it must match the
	 * adapter set in showLevel.
	 */
	private List<AddressPo> currentList = new ArrayList<AddressPo>();
	/**
	 * The picks so far, top level first. Its size is the current depth.
	 */
	private final List<AddressPo> chosen = new ArrayList<AddressPo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.three_level_address_activity);
		titleBar = (CommonTitleBar) findViewById(R.id.three_level_address_title);
		titleBar.setBackBtnVisible();
		titleBar.setBackClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		}, false);
		listView = (ListView) findViewById(R.id.three_level_address_list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AddressPo picked = currentList.get(position);
				chosen.add(picked);
				// The third pick never queries further, so at most three levels are shown. A null
				// or empty list ends the walk early, for example for an area with no districts.
				List<AddressPo> next = chosen.size() < 3
						? JobDao.getInstance(ThreeLevelAddressActivity.this).findAllCityOrCountyById(picked.getAreaId())
						: null;
				if (next == null || next.isEmpty()) {
					returnAddress();
				} else {
					showLevel(next);
				}
			}
		});
		showLevel(JobDao.getInstance(this).findNewAreaAllProvinces());
	}

	private void showLevel(List<AddressPo> list) {
		currentList = list;
		// The title follows the depth and is capped at the last entry.
		titleBar.setTitleName(LEVEL_TITLE[Math.min(chosen.size(), 2)]);
		List<String> names = new ArrayList<String>();
		for (AddressPo po : list) {
			names.add(po.getAreaName());
		}
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	private void returnAddress() {
		StringBuilder name = new StringBuilder();
		for (AddressPo po : chosen) {
			// Names are joined with single spaces, so picks A, B and C give "A B C".
			if (name.length() > 0) {
				name.append(" ");
			}
			name.append(po.getAreaName());
		}
		Intent data = new Intent();
		data.putExtra("AREA_NAME", name.toString());
		// chosen is never empty here, because returnAddress runs only after a tap has added an
		// item.
		data.putExtra("AREA_ID", chosen.get(chosen.size() - 1).getAreaId());
		setResult(RESULT_ADDRESS, data);
		finish();
	}

	@Override
	public void onBackPressed() {
		if (chosen.isEmpty()) {
			super.onBackPressed();
			return;
		}
		// Drops the last pick and then reloads the level above. That is the provinces when no
		// picks remain, otherwise the children of the new last pick.
		chosen.remove(chosen.size() - 1);
		if (chosen.isEmpty()) {
			showLevel(JobDao.getInstance(this).findNewAreaAllProvinces());
		} else {
			showLevel(JobDao.getInstance(this).findAllCityOrCountyById(chosen.get(chosen.size() - 1).getAreaId()));
		}
	}

	@Override
	public void onServerMessage(Message msg) {
	}
}
