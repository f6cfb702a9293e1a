/*
 * Request payload that pairs a list of ClaimImageVO entries with one ClaimCaseInfoVO on top of
 * AbstractRequestVO. The accessors store and return each reference as given. Nothing is copied or
 * checked, so either field may be null.
 */
package com.talrolix.misp.asp.pub.vo.claim;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

import java.util.List;

public class ClaimCaseRequsetVO extends AbstractRequestVO {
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
