/*
 * Extends AbstractRequestVO with two PalmCoveredAgentVO slots, agentVO and agentInfo, an isCommon
 * String and a Long policyId, each with a plain getter and setter.
 */
package com.talrolix.misp.asp.pub.vo.insure;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

/**
 * @ClassName:PcAgentRequestVO.java
 * @Description: 保存代理人请求vo
 */
public class PcAgentRequestVO extends AbstractRequestVO {

    private PalmCoveredAgentVO agentVO;
    /**
     * IS_COMMON
     */
    private String isCommon;
    /**
     * A second PalmCoveredAgentVO slot, separate from agentVO; setting either one leaves the other
     * untouched.
     */
    private PalmCoveredAgentVO agentInfo;
    /**
     * POLICY_ID
     */
    private Long policyId;
    
    public PalmCoveredAgentVO getAgentVO() {
        return agentVO;
    }

    public void setAgentVO(PalmCoveredAgentVO agentVO) {
        this.agentVO = agentVO;
    }

    public String getIsCommon() {
        return isCommon;
    }

    public void setIsCommon(String isCommon) {
        this.isCommon = isCommon;
    }

    public PalmCoveredAgentVO getAgentInfo() {
        return agentInfo;
    }

    public void setAgentInfo(PalmCoveredAgentVO agentInfo) {
        this.agentInfo = agentInfo;
    }

    /**
     * Boxed Long, so it returns null when unset, and unboxing it then throws NullPointerException.
     */
    public Long getPolicyId() {
        return policyId;
    }

    public void setPolicyId(Long policyId) {
        this.policyId = policyId;
    }
}
