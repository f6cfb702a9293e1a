package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;

import com.talrolix.misp.asp.pub.vo.customer.AccountInfoDetailVo;

import java.util.List;

/**
 * 子账户明细列表（红利、生存金、万能账户），标题前冠以账户名称。
 */
public class AccountInfoDetailAdapter extends AbsTextListAdapter<AccountInfoDetailVo> {
	private final String accountTitle;

	public AccountInfoDetailAdapter(Context context, List<AccountInfoDetailVo> list, String accountTitle) {
		super(context, list);
		this.accountTitle = accountTitle;
	}

	public void setData(List<AccountInfoDetailVo> list) {
		replaceList(list);
	}

	@Override
	protected CharSequence title(AccountInfoDetailVo item, int position) {
		return join(accountTitle, item.getAccountCode());
	}

	@Override
	protected CharSequence detail(AccountInfoDetailVo item, int position) {
		return join("保单号 " + item.getPolicyCode(), "金额 " + item.getMoney());
	}
}
