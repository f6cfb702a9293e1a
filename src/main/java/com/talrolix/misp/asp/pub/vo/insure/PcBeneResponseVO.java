/*
 * Response pairing an order id with its list of PalmCoveredBeneVO beneficiary entries and the
 * server time as text. All fields pass through plain accessors with no validation.
 */
package com.talrolix.misp.asp.pub.vo.insure;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.List;

/**
 * 受益人信息
 */
public class PcBeneResponseVO extends AbstractResponseVO {

	private Long policyId;// 订单编号
	private List<PalmCoveredBeneVO> beneVOList;
	//系统当前时间
	private String sysdate;
	public Long getPolicyId() {
		return policyId;
	}
	public void setPolicyId(Long policyId) {
		this.policyId = policyId;
	}
	public List<PalmCoveredBeneVO> getBeneVOList() {
		return beneVOList;
	}
	public void setBeneVOList(List<PalmCoveredBeneVO> beneVOList) {
		this.beneVOList = beneVOList;
	}
	
	public String getSysdate() {
		return sysdate;
	}
	public void setSysdate(String sysdate) {
		this.sysdate = sysdate;
	}

	
}
