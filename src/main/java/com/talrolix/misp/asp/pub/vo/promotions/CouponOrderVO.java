/*
 * Serializable record of one coupon purchase, with only plain accessors and no checks on quantity
 * or amount.
 */
package com.talrolix.misp.asp.pub.vo.promotions;

import java.io.Serializable;

/*
 * 优惠券购买记录
 */
public class CouponOrderVO implements Serializable {
    //优惠券id
    private long couponConfigId;
    //优惠券名称
    private String couponName;
    //购买数量
    private long count;
    //购买金额
    private double amount;
    //购买时间
    private String orderTime;

    public long getCouponConfigId() {
        return couponConfigId;
    }

    public void setCouponConfigId(long couponConfigId) {
        this.couponConfigId = couponConfigId;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    /**
     * Returns 0 when count was never set, because that is the default for a long. couponConfigId
     * behaves the same way.
     */
    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    /**
     * Returns the binary double as stored, so a decimal price such as 0.1 comes back approximated.
     * Round or format it before showing it or adding it up.
     */
    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }
}
