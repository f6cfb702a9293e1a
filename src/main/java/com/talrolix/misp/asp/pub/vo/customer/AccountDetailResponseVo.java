/*
 * Carries one page of borrow records for a policy account back to the caller, extending
 * PagedResponseVO so the paging data travels with the list.
 */
package com.talrolix.misp.asp.pub.vo.customer;

import com.talrolix.misp.pub.vo.httpservice.PagedResponseVO;

import java.util.List;

/**
 * <高保单详情返回vo>
 */
public class AccountDetailResponseVo  extends  PagedResponseVO {
	/**
	 * Package-private rather than private, so classes in this package can read or replace the list
	 * without going through the accessors.
	 */
	List<AccountBorrowListVo> accountBorrowList;

	public List<AccountBorrowListVo> getAccountBorrowList() {
		return accountBorrowList;
	}

	public void setAccountBorrowList(List<AccountBorrowListVo> accountBorrowList) {
		this.accountBorrowList = accountBorrowList;
	}
}
