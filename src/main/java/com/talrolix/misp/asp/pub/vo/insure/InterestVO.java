/*
 * Describes one product's payout at three amount levels, low, middle and high, with a list of
 * InterestProductVO categories and the age those amounts apply to, as a Serializable bean.
 */
package com.talrolix.misp.asp.pub.vo.insure;

import java.io.Serializable;
import java.util.List;

public class InterestVO implements Serializable {
    /**
     * 产品ID
     */
    private long productId;
    /**
     * 产品名称
     */
    private String productName;
    /**
     * 给付保额(低)
     */
    private double amountLow;
    /**
     * 给付保额(中)
     */
    private double amountMiddle;
    /**
     * 给付保额(高)
     */
    private double amountHigh;
    /**
     * 保额收益类别
     */
    private List<InterestProductVO> interestProList;
    /**保额对应的年龄*/
    private Long age;


    /**
     * productId is a primitive long and reads 0 when unset, whereas age is a boxed Long and reads
     * null.
     */
    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }


    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public double getAmountLow() {
        return amountLow;
    }

    /**
     * The three amounts are set independently; nothing here enforces amountLow ≤ amountMiddle ≤
     * amountHigh or derives one amount from another.
     */
    public void setAmountLow(double amountLow) {
        this.amountLow = amountLow;
    }

    public double getAmountMiddle() {
        return amountMiddle;
    }

    public void setAmountMiddle(double amountMiddle) {
        this.amountMiddle = amountMiddle;
    }

    public double getAmountHigh() {
        return amountHigh;
    }

    public void setAmountHigh(double amountHigh) {
        this.amountHigh = amountHigh;
    }

    public List<InterestProductVO> getInterestProList() {
        return interestProList;
    }

    public void setInterestProList(List<InterestProductVO> interestProList) {
        this.interestProList = interestProList;
    }

    /**
     * Unboxing a null age, for example long a = getAge(), throws NullPointerException.
     */
    public Long getAge() {
        return age;
    }

    public void setAge(Long age) {
        this.age = age;
    }
}
