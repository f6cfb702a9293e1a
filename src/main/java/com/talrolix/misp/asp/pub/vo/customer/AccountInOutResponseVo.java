/*
 * Carries one page of money movements on a policy account as a list of AccountInfoMoneyDetailVo
 * rows, with the paging data inherited from PagedResponseVO.
 */
package com.talrolix.misp.asp.pub.vo.customer;

import com.talrolix.misp.pub.vo.httpservice.PagedResponseVO;

import java.util.List;

/**
 * 文 件 名:  AccountInOutResponseVo
 * 描   述: 高保单交易明细列表返回vo
 */
public class AccountInOutResponseVo extends PagedResponseVO {
	/**
	 * Null until set; the setter keeps the caller's own list, so later changes to that list show
	 * up here.
	 */
	private List<AccountInfoMoneyDetailVo> accountMoneyList;

	public List<AccountInfoMoneyDetailVo> getAccountMoneyList() {
		return accountMoneyList;
	}

	public void setAccountMoneyList(List<AccountInfoMoneyDetailVo> accountMoneyList) {
		this.accountMoneyList = accountMoneyList;
	}
}
