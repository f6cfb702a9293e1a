/*
 * Request object carrying a type id, a page number, a policy code and a policy id on top of
 * AbstractRequestVO.
 */
package com.talrolix.misp.asp.pub.vo.insurance;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

public class InsuranceRequestVO extends AbstractRequestVO {

	private String typeId;
	/**
	 * Primitive int that reads 0 until set; under JavaBeans naming its property is pageNO.
	 */
	private int pageNO;
	private String policyCode;
	private String policyId;

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public int getPageNO() {
		return pageNO;
	}

	public void setPageNO(int pageNO) {
		this.pageNO = pageNO;
	}

	public String getPolicyCode() {
		return policyCode;
	}

	public void setPolicyCode(String policyCode) {
		this.policyCode = policyCode;
	}

	public String getPolicyId() {
		return policyId;
	}

	public void setPolicyId(String policyId) {
		this.policyId = policyId;
	}

}
