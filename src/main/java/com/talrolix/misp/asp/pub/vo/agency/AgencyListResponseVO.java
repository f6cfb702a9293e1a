/*
 * Paged response whose payload is a list of DateAgencyVO entries, with paging data from
 * PagedResponseVO; the list is null until set.
 */
package com.talrolix.misp.asp.pub.vo.agency;

import com.talrolix.misp.pub.vo.httpservice.PagedResponseVO;

import java.util.List;

public class AgencyListResponseVO extends PagedResponseVO {

	private List<DateAgencyVO> dateAgencyList;

	public List<DateAgencyVO> getDateAgencyList() {
		return dateAgencyList;
	}

	public void setDateAgencyList(List<DateAgencyVO> dateAgencyList) {
		this.dateAgencyList = dateAgencyList;
	}
	
}
