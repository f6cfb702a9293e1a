/*
 * Bundles a list of RiskQuestionVO items, a score, an agent code and a policy id in a Serializable
 * bean with a fixed serialVersionUID.
 */
package com.talrolix.misp.asp.pub.vo.insure;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: OlderPromoteVO
 * @Description: 老带新VO
 */
public class OlderPromoteVO implements Serializable {
    /**
     * Changing this value makes previously serialized instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -6430220616420943032L;
    /**
     * 风险评估问题集合
     */
    private List<RiskQuestionVO> riskQuesList;
    /**
     * 风险测评得分
     */
    private int score;
    /**
     * 代理人工号
     */
    private String agentCode;
    /**
     * 保单ID
     */
    private long policyId;

    public List<RiskQuestionVO> getRiskQuesList() {
        return riskQuesList;
    }

    public void setRiskQuesList(List<RiskQuestionVO> riskQuesList) {
        this.riskQuesList = riskQuesList;
    }

    public int getScore() {
        return score;
    }

    /**
     * score is stored as given and not computed from riskQuesList, so the caller keeps the two in
     * step.
     */
    public void setScore(int score) {
        this.score = score;
    }

    public String getAgentCode() {
        return agentCode;
    }

    public void setAgentCode(String agentCode) {
        this.agentCode = agentCode;
    }

    public long getPolicyId() {
        return policyId;
    }

    public void setPolicyId(long policyId) {
        this.policyId = policyId;
    }
}
