/*
 * Response that extends AbstractResponseVO and carries a list of PreciseCustomerVO records, one
 * per customer.
 */
package com.talrolix.misp.asp.pub.vo.customer;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.List;

public class PreciseCustomerResponseVO extends AbstractResponseVO {
	
	private List<PreciseCustomerVO> preciseCustomerList;

	public List<PreciseCustomerVO> getPreciseCustomerList() {
		return preciseCustomerList;
	}

	public void setPreciseCustomerList(List<PreciseCustomerVO> preciseCustomerList) {
		this.preciseCustomerList = preciseCustomerList;
	}

}
