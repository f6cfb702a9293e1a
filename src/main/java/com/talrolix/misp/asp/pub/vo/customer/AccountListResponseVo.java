/*
 * Returns one page of AccountInfoDetailVo rows for a policy account, with the paging data
 * inherited from PagedResponseVO.
 */
package com.talrolix.misp.asp.pub.vo.customer;

import com.talrolix.misp.pub.vo.httpservice.PagedResponseVO;

import java.util.List;

/**
 * 文 件 名:  AccountListResponseVo
 * 描   述: 高保单详情列表返回vo
 */
public class AccountListResponseVo extends PagedResponseVO {
	/**
	 * Null until set, so code that iterates it must handle null as well as an empty list.
	 */
	private List<AccountInfoDetailVo> accountDetailList;

	public List<AccountInfoDetailVo> getAccountDetailList() {
		return accountDetailList;
	}

	public void setAccountDetailList(List<AccountInfoDetailVo> accountDetailList) {
		this.accountDetailList = accountDetailList;
	}
	
}
