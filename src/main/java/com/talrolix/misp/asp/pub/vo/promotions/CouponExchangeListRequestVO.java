/*
 * Request for one page of a coupon's exchange records, chosen by couponConfigId and pageNo.
 */
package com.talrolix.misp.asp.pub.vo.promotions;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

/*
 * 优惠券兑换记录
 */
public class CouponExchangeListRequestVO extends AbstractRequestVO {
    //优惠券id
    private long couponConfigId;
    //页码
    private int pageNo;

    public long getCouponConfigId() {
        return couponConfigId;
    }

    public void setCouponConfigId(long couponConfigId) {
        this.couponConfigId = couponConfigId;
    }

    /**
     * Both fields are primitives, so unset values arrive as 0.
     */
    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }
}
