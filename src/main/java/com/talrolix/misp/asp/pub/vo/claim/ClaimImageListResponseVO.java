/*
 * Response payload carrying the same pair as ClaimCaseRequsetVO, a ClaimImageVO list and one
 * ClaimCaseInfoVO, on top of AbstractResponseVO. The fields are stored and returned by reference
 * through plain accessors, and either may be left null.
 */
package com.talrolix.misp.asp.pub.vo.claim;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.List;

public class ClaimImageListResponseVO extends AbstractResponseVO {
    private static final long serialVersionUID = 1L;

    private List<ClaimImageVO> claimImageList;
    private ClaimCaseInfoVO claimCaseInfoVO;
    public List<ClaimImageVO> getClaimImageList() {
        return claimImageList;
    }
    public void setClaimImageList(List<ClaimImageVO> claimImageList) {
        this.claimImageList = claimImageList;
    }

	public ClaimCaseInfoVO getClaimCaseInfoVO() {
		return claimCaseInfoVO;
	}

	public void setClaimCaseInfoVO(ClaimCaseInfoVO claimCaseInfoVO) {
		this.claimCaseInfoVO = claimCaseInfoVO;
	}


}
