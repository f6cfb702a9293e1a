/*
 * Response carrying one ProposalVO, a flag telling whether the proposal is new, the current time
 * as text, and a list of optional add-on products.
 */
package com.talrolix.misp.asp.pub.vo.insure;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.List;

/**
 * 投保单Response
 *
 */
public class PropasalResponseVO extends AbstractResponseVO {
	private ProposalVO proposalVo;
	
	/**
	 * A boolean field named isNew gets the accessors isNew() and setNew(), so JavaBeans-based
	 * mappers see a property called "new". It is false unless setNew(true) is called.
	 */
	private boolean isNew;
	
	private String currentTime;
	
	// 非必选附加险
	private List<NonMandatoryProductVO> nonMandatoryProductVOList;
	
	public ProposalVO getProposalVo() {
		return proposalVo;
	}

	public void setProposalVo(ProposalVO proposalVo) {
		this.proposalVo = proposalVo;
	}

	public boolean isNew() {
		return isNew;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	public String getCurrentTime() {
		return currentTime;
	}

	public void setCurrentTime(String currentTime) {
		this.currentTime = currentTime;
	}

	public List<NonMandatoryProductVO> getNonMandatoryProductVOList() {
		return nonMandatoryProductVOList;
	}

	public void setNonMandatoryProductVOList(List<NonMandatoryProductVO> nonMandatoryProductVOList) {
		this.nonMandatoryProductVOList = nonMandatoryProductVOList;
	}
}
