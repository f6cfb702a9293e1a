/*
 * Carries one product's name, its amount and a text detail of that amount as a Serializable bean.
 */
package com.talrolix.misp.asp.pub.vo.insure;

import java.io.Serializable;

public class GuaranteeProductVO implements Serializable {
    /**
     * 保证产品名称
     */
    private String guaranteeProName;
    /**
     * 保额
     */
    private double amount;
    /**
     * 保额详情
     */
    private String interestDetail;

    public String getGuaranteeProName() {
        return guaranteeProName;
    }

    public void setGuaranteeProName(String guaranteeProName) {
        this.guaranteeProName = guaranteeProName;
    }

    public double getAmount() {
        return amount;
    }

    /**
     * amount is a primitive double: when unset it reads 0.0, and decimal values such as 0.1 are
     * held only as binary approximations.
     */
    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getInterestDetail() {
        return interestDetail;
    }

    public void setInterestDetail(String interestDetail) {
        this.interestDetail = interestDetail;
    }
}
