/*
 * Lists sub-accounts; each title joins the account name given at construction with the row's
 * account code, and the detail shows policy code and amount.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;

import com.talrolix.misp.asp.pub.vo.customer.AccountInfoDetailVo;

import java.util.List;

/**
 * 子账户列表，标题前冠以账户名称。
 */
public class SonAccountInfoAdapter extends AbsTextListAdapter<AccountInfoDetailVo> {
	/**
	 * The same name is shared by every row.
	 */
	private final String accountName;

	public SonAccountInfoAdapter(Context context, List<AccountInfoDetailVo> list, String accountName) {
		super(context, list);
		this.accountName = accountName;
	}

	public void reFresh(List<AccountInfoDetailVo> list) {
		replaceList(list);
	}

	@Override
	protected CharSequence title(AccountInfoDetailVo item, int position) {
		// The constructor's account name is placed before the row's account code.
		return join(accountName, item.getAccountCode());
	}

	@Override
	protected CharSequence detail(AccountInfoDetailVo item, int position) {
		return join("保单号 " + item.getPolicyCode(), "金额 " + item.getMoney());
	}
}
