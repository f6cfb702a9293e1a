/*
 * Returns one page of policy payment rows as PolicyPaymentVO objects, with paging data inherited
 * from PagedResponseVO.
 */
package com.talrolix.misp.asp.pub.vo.policy;

import com.talrolix.misp.pub.vo.httpservice.PagedResponseVO;

import java.util.List;

public class PolicyPaymentListResponseVO extends PagedResponseVO {

	private List<PolicyPaymentVO> paymentList;

	public void setPaymentList(List<PolicyPaymentVO> paymentList) {
		this.paymentList = paymentList;
	}

	public List<PolicyPaymentVO> getPaymentList() {
		return paymentList;
	}

}
