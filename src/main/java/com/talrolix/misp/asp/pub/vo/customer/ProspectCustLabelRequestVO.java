/*
 * Request object pairing a customer id string with a list of label strings, layered on
 * AbstractRequestVO without validation.
 */
package com.talrolix.misp.asp.pub.vo.customer;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;
import java.util.List;

public class ProspectCustLabelRequestVO extends AbstractRequestVO {

	private List<String> custLabelList;
	private String customerId;

	public List<String> getCustLabelList() {
		return custLabelList;
	}

	/**
	 * Stores the caller's list reference, so later changes to that list show through the getter.
	 */
	public void setCustLabelList(List<String> custLabelList) {
		this.custLabelList = custLabelList;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

}
