/*
 * Request object pairing a policy id with a list of PalmCoveredBeneVO entries, on top of
 * AbstractRequestVO's fields.
 */
package com.talrolix.misp.asp.pub.vo.insure;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;
import java.util.List;

public class PcBeneRequestVO extends AbstractRequestVO {

	/**
	 * Independent of each entry's own policyId; nothing here copies it into the list items.
	 */
	private Long policyId;
	private List<PalmCoveredBeneVO> beneVOList;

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

}
