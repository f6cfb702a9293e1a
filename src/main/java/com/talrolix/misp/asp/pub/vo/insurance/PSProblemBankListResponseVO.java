/*
 * Response carrying a list of BankItemVO entries on top of AbstractResponseVO; the list is stored
 * and returned as given and stays null until set.
 */
package com.talrolix.misp.asp.pub.vo.insurance;

import com.talrolix.misp.asp.pub.vo.advance.BankItemVO;
import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.List;

public class PSProblemBankListResponseVO extends AbstractResponseVO {
  
	private List<BankItemVO> bankList;  //银行列表

	public List<BankItemVO> getBankList() {
		return bankList;
	}

	public void setBankList(List<BankItemVO> bankList) {
		this.bankList = bankList;
	}


}
