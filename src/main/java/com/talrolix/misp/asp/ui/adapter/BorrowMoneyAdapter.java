/*
 * Lists policy loan records, titled only by their position, with reFresh and setData both handing
 * the new list to the base class.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;

import com.talrolix.misp.asp.pub.vo.customer.AccountBorrowListVo;

import java.util.List;

/**
 * 保单借款明细。
 */
public class BorrowMoneyAdapter extends AbsTextListAdapter<AccountBorrowListVo> {

	public BorrowMoneyAdapter(Context context, List<AccountBorrowListVo> list) {
		super(context, list);
	}

	public void reFresh(List<AccountBorrowListVo> list) {
		replaceList(list);
	}

	public void setData(List<AccountBorrowListVo> list) {
		replaceList(list);
	}

	@Override
	protected CharSequence title(AccountBorrowListVo item, int position) {
		// Rows are numbered from 1, so position 0 shows as record 1 and position 4 as record 5.
		return "借款记录 " + (position + 1);
	}
}
