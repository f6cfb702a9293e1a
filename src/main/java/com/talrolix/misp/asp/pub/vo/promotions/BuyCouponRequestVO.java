/*
 * Request to buy coupons, adding to AbstractRequestVO which coupon config, how many, the amount
 * and a bank code.
 */
package com.talrolix.misp.asp.pub.vo.promotions;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

/*
 * 购买优惠券
 */
public class BuyCouponRequestVO extends AbstractRequestVO {
    //优惠券id
    private long couponConfigId;
    //购买数量
    private long count;
    //购买金额
    private double amount;
    //银行券码
    private String amountCode;

    /**
     * count and couponConfigId are longs and amount is a double, so each reads 0 if the client
     * never sets it; no range or consistency check is made here.
     */
    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public long getCouponConfigId() {
        return couponConfigId;
    }

    public void setCouponConfigId(long couponConfigId) {
        this.couponConfigId = couponConfigId;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getAmountCode() {
        return amountCode;
    }

    public void setAmountCode(String amountCode) {
        this.amountCode = amountCode;
    }
}
