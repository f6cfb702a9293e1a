/*
 * Response payload combining a canClaim verdict and its claimMessage with a ClaimPolicyVO list,
 * one ClaimCaseInfoVO and a quality-agent flag, on top of AbstractResponseVO. There is no logic;
 * each field has one getter and one setter.
 */
package com.talrolix.misp.asp.pub.vo.claim;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.List;

public class ClaimPolicyListResponseVO extends AbstractResponseVO {
    private static final long serialVersionUID = 1L;

    /**
     * This is a primitive, so it reads false until a setter runs.
     */
    private boolean canClaim;
    private String claimMessage;
    private List<ClaimPolicyVO> claimPolicyList;
    private ClaimCaseInfoVO claimCaseInfoVO;
	/**
	 * The field is named isQualityAgent, but it is exposed through isQualityAgent() and
	 * setQualityAgent. JavaBeans introspection therefore names the property qualityAgent.
	 */
	private boolean isQualityAgent;

    public boolean isCanClaim() {
        return canClaim;
    }

    public void setCanClaim(boolean canClaim) {
        this.canClaim = canClaim;
    }

    public String getClaimMessage() {
        return claimMessage;
    }

    public void setClaimMessage(String claimMessage) {
        this.claimMessage = claimMessage;
    }

    public List<ClaimPolicyVO> getClaimPolicyList() {
        return claimPolicyList;
    }

    public void setClaimPolicyList(List<ClaimPolicyVO> claimPolicyList) {
        this.claimPolicyList = claimPolicyList;
    }

    public ClaimCaseInfoVO getClaimCaseInfoVO() {
        return claimCaseInfoVO;
    }

    public void setClaimCaseInfoVO(ClaimCaseInfoVO claimCaseInfoVO) {
        this.claimCaseInfoVO = claimCaseInfoVO;
    }

	public boolean isQualityAgent() {
		return isQualityAgent;
	}

	public void setQualityAgent(boolean isQualityAgent) {
		this.isQualityAgent = isQualityAgent;
	}



}
