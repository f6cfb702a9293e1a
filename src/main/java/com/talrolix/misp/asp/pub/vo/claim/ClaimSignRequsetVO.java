/*
 * Request payload carrying an acceptNo, two SignVO entries (one for the agent, one for the
 * applicant) and an agent image file id, on top of AbstractRequestVO. It has no logic beyond
 * accessors.
 */
package com.talrolix.misp.asp.pub.vo.claim;

import com.talrolix.misp.asp.pub.vo.insure.SignVO;
import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

public class ClaimSignRequsetVO extends AbstractRequestVO{
    private static final long serialVersionUID = 1L;

    private String acceptNo;
    private SignVO agentSignVO;
    private SignVO applySignVO;
    /**
     * This is a Long wrapper rather than a primitive, so it can be null when no file id is
     * supplied.
     */
    private Long agentImageFileId;


    public SignVO getAgentSignVO() {
        return agentSignVO;
    }

    public void setAgentSignVO(SignVO agentSignVO) {
        this.agentSignVO = agentSignVO;
    }

    public SignVO getApplySignVO() {
        return applySignVO;
    }

    public void setApplySignVO(SignVO applySignVO) {
        this.applySignVO = applySignVO;
    }

    public Long getAgentImageFileId() {
        return agentImageFileId;
    }

    public void setAgentImageFileId(Long agentImageFileId) {
        this.agentImageFileId = agentImageFileId;
    }

    public String getAcceptNo() {
        return acceptNo;
    }

    public void setAcceptNo(String acceptNo) {
        this.acceptNo = acceptNo;
    }


}
