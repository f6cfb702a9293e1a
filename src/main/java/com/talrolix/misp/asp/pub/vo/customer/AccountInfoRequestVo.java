/*
 * Holds the request parameters for policy account queries, on top of whatever AbstractRequestVO
 * carries: the account and policy to look at, the account type and contract type, the page wanted,
 * and the customer concerned. The class only stores these values and checks none of them, so every
 * field stays null until its setter runs.
 */
package com.talrolix.misp.asp.pub.vo.customer;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

public class AccountInfoRequestVo extends AbstractRequestVO {

	private String accountCode;
    /**
     * Integer rather than int, so a missing page stays null instead of becoming 0; code that reads
     * it must check for null before unboxing.
     */
    private Integer pageNo;
    private String accountType;
    private String type;//合同查询类型:1-个险,2-团险,3-全部
    private String policyCode;
    private CustomerVO customer;
    
	public String getAccountCode() {
		return accountCode;
	}
	public void setAccountCode(String accountCode) {
		this.accountCode = accountCode;
	}
	public Integer getPageNo() {
		return pageNo;
	}
	public void setPageNo(Integer pageNo) {
		this.pageNo = pageNo;
	}
	public String getAccountType() {
		return accountType;
	}
	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getPolicyCode() {
		return policyCode;
	}
	public void setPolicyCode(String policyCode) {
		this.policyCode = policyCode;
	}
	public CustomerVO getCustomer() {
		return customer;
	}
	public void setCustomer(CustomerVO customer) {
		this.customer = customer;
	}
	
	
	
}
