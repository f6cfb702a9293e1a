/*
 * Response that adds a list of CommissionMoth entries to the AbstractResponseVO fields.
 */
package com.talrolix.misp.asp.pub.vo.agent;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;
import java.util.List;

public class CommissionListResponseVO extends AbstractResponseVO {

	/**
	 * This list is null until set and is kept by reference.
	 */
	private List<CommissionMoth> commissionList;

	public List<CommissionMoth> getCommissionList() {
		return commissionList;
	}

	public void setCommissionList(List<CommissionMoth> commissionList) {
		this.commissionList = commissionList;
	}

}
