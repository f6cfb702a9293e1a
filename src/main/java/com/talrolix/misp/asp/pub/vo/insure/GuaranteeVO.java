/*
 * Pairs a guarantee name with a list of GuaranteeProductVO entries as a Serializable bean.
 */
package com.talrolix.misp.asp.pub.vo.insure;

import java.io.Serializable;
import java.util.List;

public class GuaranteeVO implements Serializable {
    private String guaranteeName;

    private List<GuaranteeProductVO> guaranteeProList;

    public String getGuaranteeName() {
        return guaranteeName;
    }

    public void setGuaranteeName(String guaranteeName) {
        this.guaranteeName = guaranteeName;
    }

    public List<GuaranteeProductVO> getGuaranteeProList() {
        return guaranteeProList;
    }

    /**
     * Keeps the caller's list reference itself, so later changes to that list show through
     * getGuaranteeProList.
     */
    public void setGuaranteeProList(List<GuaranteeProductVO> guaranteeProList) {
        this.guaranteeProList = guaranteeProList;
    }
}
