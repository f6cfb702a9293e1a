/*
 * Response payload for customer contact details. It holds a list of contact types and a list of
 * pay-desire options. It also holds single contactTypeLast and payDesireLast entries, an
 * operateTionLast string and a free-text desc. Each accessor stores or returns the reference it is
 * given, with no copying or checks.
 */
package com.talrolix.misp.asp.pub.vo.renewal;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.List;

public class ContactInfoResponseVO extends AbstractResponseVO{
	
	
	private String operateTionLast;
	/**
	 * The field names are singular but each holds a whole list, and the accessors repeat those
	 * singular names.
	 */
	private List<CustContactTypeVO> custContactTypeVO;
	private List<CustomPayDesireVO> customPayDesireVO;
	private String desc;
	/**
	 * Kept apart from the lists above, and nothing here ties this entry to any element of
	 * custContactTypeVO.
	 */
	private CustContactTypeVO contactTypeLast;
	/**
	 * Kept apart from customPayDesireVO in the same way, so the list and this entry can be set in
	 * either order or not at all.
	 */
	private CustomPayDesireVO payDesireLast;
	public String getOperateTionLast() {
		return operateTionLast;
	}
	public void setOperateTionLast(String operateTionLast) {
		this.operateTionLast = operateTionLast;
	}
	public List<CustContactTypeVO> getCustContactTypeVO() {
		return custContactTypeVO;
	}
	public void setCustContactTypeVO(List<CustContactTypeVO> custContactTypeVO) {
		this.custContactTypeVO = custContactTypeVO;
	}
	public List<CustomPayDesireVO> getCustomPayDesireVO() {
		return customPayDesireVO;
	}
	public void setCustomPayDesireVO(List<CustomPayDesireVO> customPayDesireVO) {
		this.customPayDesireVO = customPayDesireVO;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public CustContactTypeVO getContactTypeLast() {
		return contactTypeLast;
	}
	public void setContactTypeLast(CustContactTypeVO contactTypeLast) {
		this.contactTypeLast = contactTypeLast;
	}
	public CustomPayDesireVO getPayDesireLast() {
		return payDesireLast;
	}
	public void setPayDesireLast(CustomPayDesireVO payDesireLast) {
		this.payDesireLast = payDesireLast;
	}
	
}
