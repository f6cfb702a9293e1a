/*
 * Request payload that adds a single ClaimCaseInfoVO to AbstractRequestVO. The accessor pair
 * stores and returns that reference unchanged, and it stays null until set.
 */
package com.talrolix.misp.asp.pub.vo.claim;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

public class ClaimImageRequestVO extends AbstractRequestVO {
    private static final long serialVersionUID = 1L;

    private ClaimCaseInfoVO claimCaseInfoVO;

	public ClaimCaseInfoVO getClaimCaseInfoVO() {
		return claimCaseInfoVO;
	}

	public void setClaimCaseInfoVO(ClaimCaseInfoVO claimCaseInfoVO) {
		this.claimCaseInfoVO = claimCaseInfoVO;
	}

}
