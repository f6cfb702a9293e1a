/*
 * Lists customers for birthday greetings, giving the name and label in the title and the birthday,
 * day count, greeting status and cell in the detail.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;

import com.talrolix.misp.asp.pub.vo.customer.CustBirthVO;

import java.util.List;

/**
 * 生日祝福的客户列表：姓名、生日与距生日的天数、祝福状态。
 */
public class BirthdayBlessingListAdapter extends AbsTextListAdapter<CustBirthVO> {

	public BirthdayBlessingListAdapter(Context context, List<CustBirthVO> list) {
		super(context, list);
	}

	public void reFresh(List<CustBirthVO> list) {
		replaceList(list);
	}

	@Override
	protected CharSequence title(CustBirthVO item, int position) {
		return join(item.getCustomerName(), item.getUserlabel());
	}

	@Override
	protected CharSequence detail(CustBirthVO item, int position) {
		// A day count of 0 is shown as a birthday today; any other count is put before the
		// after-birthday text, so 3 reads "3天后生日".
		return join(item.getBirthday(), item.getDays() == 0 ? "今天生日" : item.getDays() + "天后生日", item.getStatus(), item.getCell());
	}
}
