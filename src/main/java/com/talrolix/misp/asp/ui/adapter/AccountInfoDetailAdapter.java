/*
 * Adapter for account detail rows that reuses SonAccountInfoAdapter unchanged and passes the
 * account title on to it.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;

import com.talrolix.misp.asp.pub.vo.customer.AccountInfoDetailVo;

import java.util.List;

/**
 * 子账户明细列表（红利、生存金、万能账户），标题前冠以账户名称：行同 {@link SonAccountInfoAdapter}。
 */
public class AccountInfoDetailAdapter extends SonAccountInfoAdapter {

	public AccountInfoDetailAdapter(Context context, List<AccountInfoDetailVo> list, String accountTitle) {
		super(context, list, accountTitle);
	}

	/**
	 * Public entry point that delegates straight to the inherited reFresh.
	 */
	public void setData(List<AccountInfoDetailVo> list) {
		reFresh(list);
	}
}
