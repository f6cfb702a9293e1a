/*
 * Paged response that adds a list of CustomerVO entries to PagedResponseVO, the same field that
 * MyCustomerResponseVO declares.
 */
package com.talrolix.misp.asp.pub.vo.customer;

import com.talrolix.misp.pub.vo.httpservice.PagedResponseVO;
import java.util.List;

public class CustomerResponseVO extends PagedResponseVO {

	private List<CustomerVO> customerList;

	public List<CustomerVO> getCustomerList() {
		return customerList;
	}

	public void setCustomerList(List<CustomerVO> customerList) {
		this.customerList = customerList;
	}

}
