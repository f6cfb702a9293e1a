/*
 * Response echoing the order id with the holder and insured PalmCoveredCustomerVO entries,
 * matching PcCustomerRequestVO's fields. It adds the server time as text. Values pass through
 * plain accessors unchanged.
 */
package com.talrolix.misp.asp.pub.vo.insure;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

/**
 * 客户注册
 */
public class PcCustomerResponseVO extends AbstractResponseVO {

	private Long policyId;// 订单编号
	
	
	private PalmCoveredCustomerVO holderVO;
	
	private PalmCoveredCustomerVO insuredVO;
	//系统当前时间
	private String sysdate;
	
	public Long getPolicyId() {
		return policyId;
	}

	public void setPolicyId(Long policyId) {
		this.policyId = policyId;
	}

	public PalmCoveredCustomerVO getHolderVO() {
		return holderVO;
	}

	public void setHolderVO(PalmCoveredCustomerVO holderVO) {
		this.holderVO = holderVO;
	}

	public PalmCoveredCustomerVO getInsuredVO() {
		return insuredVO;
	}

	public void setInsuredVO(PalmCoveredCustomerVO insuredVO) {
		this.insuredVO = insuredVO;
	}

	public String getSysdate() {
		return sysdate;
	}

	public void setSysdate(String sysdate) {
		this.sysdate = sysdate;
	}
	
}
