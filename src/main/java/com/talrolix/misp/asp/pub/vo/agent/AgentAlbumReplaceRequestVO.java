/*
 * Request carrying identity-document data for a replace call: two name sets (realName and
 * realNameB), two document codes (certiCode and certiCodeB), three document types (certiType,
 * certiTypeA and certiTypeB) and a policy number. Every value is a String stored as given, and no
 * field is checked against another.
 */
package com.talrolix.misp.asp.pub.vo.agent;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

public class AgentAlbumReplaceRequestVO extends AbstractRequestVO {

	private String certiCode;
	/**
	 * certiType and certiTypeA are separate fields, so setting one leaves the other null; callers
	 * must fill whichever one the receiving code reads.
	 */
	private String certiType;
	private String realName;
	private String realNameB;
	/**
	 * These accessors are declared above their field certiTypeA; the order of members in a class
	 * body does not affect access.
	 */
	public String getCertiTypeA() {
		return certiTypeA;
	}

	public void setCertiTypeA(String certiTypeA) {
		this.certiTypeA = certiTypeA;
	}

	/**
	 * certiCodeB pairs with realNameB and certiTypeB, but the class does not require all three to
	 * be set together.
	 */
	private String certiCodeB;
	private String certiTypeA;
	private String certiTypeB;
	private String insureSingleNumber;   //保单号

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}
	
	public String getRealNameB() {
		return realNameB;
	}

	public void setRealNameB(String realNameB) {
		this.realNameB = realNameB;
	}

	public String getCertiTypeB() {
		return certiTypeB;
	}

	public void setCertiTypeB(String certiTypeB) {
		this.certiTypeB = certiTypeB;
	}

	public String getCertiCodeB() {
		return certiCodeB;
	}

	public void setCertiCodeB(String certiCodeB) {
		this.certiCodeB = certiCodeB;
	}

	public String getInsureSingleNumber() {
		return insureSingleNumber;
	}

	public void setInsureSingleNumber(String insureSingleNumber) {
		this.insureSingleNumber = insureSingleNumber;
	}

	public String getCertiType() {
		return certiType;
	}

	public void setCertiType(String certiType) {
		this.certiType = certiType;
	}

	public String getCertiCode() {
		return certiCode;
	}

	public void setCertiCode(String certiCode) {
		this.certiCode = certiCode;
	}

}
