package com.talrolix.misp.pub.vo;

import com.talrolix.misp.asp.pub.vo.advance.AccountTypeVO;

import java.util.List;

/**
 * Holds a list of AccountTypeVO; the list is stored and returned as given, so it may be null.
 */
public class AccountTypeResponseVO {
	private List<AccountTypeVO> al;

	public List<AccountTypeVO> getAl() {
		return al;
	}

	public void setAl(List<AccountTypeVO> al) {
		this.al = al;
	}
}
