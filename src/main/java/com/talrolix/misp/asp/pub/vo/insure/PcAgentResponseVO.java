/*
 * Extends AbstractResponseVO with the same four fields, types and accessors as PcAgentRequestVO,
 * so values can move between the two field by field.
 */
package com.talrolix.misp.asp.pub.vo.insure;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

/**
 * @ClassName:PcAgentResponseVO.java
 * @Description: 保存代理人响应vo
 */
public class PcAgentResponseVO extends AbstractResponseVO{
    private PalmCoveredAgentVO agentVO;
    /**
     * IS_COMMON
     */
    private String isCommon;
    /**
     * Independent of agentVO; a response may fill one, both or neither.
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
     * Boxed Long like the request's policyId, so null means unset and unboxing it then throws
     * NullPointerException.
     */
    public Long getPolicyId() {
        return policyId;
    }

    public void setPolicyId(Long policyId) {
        this.policyId = policyId;
    }
    
}
