package com.talrolix.misp.asp.ui.sell.preservation;

import com.talrolix.misp.asp.util.customelistrsort.SideBar;

/**
 * 字母索引条：滑到某字母时列表跳到该字母的第一位客户
 */
class LetterChangedListener implements SideBar.OnTouchingLetterChangedListener {

	private final PreservationListActivity activity;

	LetterChangedListener(PreservationListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		int position = activity.adapter.getPositionForSection(s.charAt(0));
		if (position != -1) {
			activity.listView.setSelection(position);
		}
	}
}
