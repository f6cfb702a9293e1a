/*
 * Returns the policy account summary list, where each AccountInfoVo is one group; it extends
 * AbstractResponseVO rather than PagedResponseVO, so no paging data comes with it.
 */
package com.talrolix.misp.asp.pub.vo.customer;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.List;

/**
 * 文 件 名:  AccountInfoResponseVo
 * 描   述: 高保单列表列表返回信息
 */
public class AccountInfoResponseVo extends AbstractResponseVO   {
	private List<AccountInfoVo> accountInfoList ;

	 public List<AccountInfoVo> getAccountInfoList() {
			return accountInfoList;
		}

		public void setAccountInfoList(List<AccountInfoVo> accountInfoList) {
			this.accountInfoList = accountInfoList;
		}
}
