/*
 * Paged reply carrying a list of customer items, with paging fields inherited from
 * PagedResponseVO; the list stays null until set.
 */
package com.talrolix.misp.asp.pub.vo.newEntrance;

import com.talrolix.misp.pub.vo.httpservice.PagedResponseVO;

import java.util.List;

public class RedPackesCusListResponseVO  extends PagedResponseVO {

	private List<CustomerItemVO> customerList;

	public List<CustomerItemVO> getCustomerList() {
		return customerList;
	}

	public void setCustomerList(List<CustomerItemVO> customerList) {
		this.customerList = customerList;
	}
	
}
