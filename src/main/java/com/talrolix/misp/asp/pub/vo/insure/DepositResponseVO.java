/*
 * Response carrying a holder record and the premium for a payment step.
 */
package com.talrolix.misp.asp.pub.vo.insure;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

public class DepositResponseVO extends AbstractResponseVO {

	/**
	 * 缴费信息
	 */
	private HolderVO holderVO;
	/**
	 * Kept as text; nothing here parses or rounds it.
	 */
	private String prem;
	
	public HolderVO getHolderVO() {
		return holderVO;
	}

	public void setHolderVO(HolderVO holderVO) {
		this.holderVO = holderVO;
	}

	public String getPrem() {
		return prem;
	}

	public void setPrem(String prem) {
		this.prem = prem;
	}
}
