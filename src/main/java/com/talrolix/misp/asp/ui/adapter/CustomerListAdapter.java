package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;
import android.widget.SectionIndexer;

import com.talrolix.misp.asp.ui.sell.customer.CustomerItem;
import com.talrolix.misp.asp.util.PingYinUtil;

import java.util.List;

/**
 * 按姓名拼音首字母排好序的客户列表；作为 SectionIndexer 供字母索引条跳到某字母的第一位客户，
 * 每个字母的第一位客户前显示该字母。
 */
public class CustomerListAdapter extends AbsTextListAdapter<CustomerItem> implements SectionIndexer {

	public CustomerListAdapter(Context context) {
		super(context, null);
	}

	public void setItems(List<CustomerItem> items) {
		replaceList(items);
	}

	public void updateList(List<CustomerItem> items) {
		replaceList(items);
	}

	private String letterAt(int position) {
		return PingYinUtil.getSortLetter(getItem(position).getRealName());
	}

	@Override
	protected CharSequence title(CustomerItem item, int position) {
		String letter = letterAt(position);
		if (position == 0 || !letter.equals(letterAt(position - 1))) {
			return letter + "\n" + item.getRealName();
		}
		return item.getRealName();
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	/** 首字母为 section 的第一位客户的位置，没有时为 -1 */
	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			if (letterAt(i).charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		return letterAt(position).charAt(0);
	}
}
