/*
 * Request for one page of orders of a coupon config, adding couponConfigId and pageNo to
 * AbstractRequestVO.
 */
package com.talrolix.misp.asp.pub.vo.promotions;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

/*
 * 优惠券订单列表
 */
public class CouponOrderListRequestVO extends AbstractRequestVO {
    /**
     * Primitive fields read 0 when the client never sets them.
     */
    private long couponConfigId;
    private int pageNo;

    public long getCouponConfigId() {
        return couponConfigId;
    }

    public void setCouponConfigId(long couponConfigId) {
        this.couponConfigId = couponConfigId;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }
}
