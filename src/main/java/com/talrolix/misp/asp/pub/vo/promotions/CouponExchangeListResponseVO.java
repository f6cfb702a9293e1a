/*
 * Paged response holding the list of CouponExchangeVO exchange records; it adds only this list to
 * PagedResponseVO.
 */
package com.talrolix.misp.asp.pub.vo.promotions;

import com.talrolix.misp.pub.vo.httpservice.PagedResponseVO;

import java.util.List;

/*
 * 优惠券兑换记录
 */
public class CouponExchangeListResponseVO extends PagedResponseVO {
    private List<CouponExchangeVO> couponExchangeList;

    public List<CouponExchangeVO> getCouponExchangeList() {
        return couponExchangeList;
    }

    /**
     * The given list reference is stored without copying.
     */
    public void setCouponExchangeList(List<CouponExchangeVO> couponExchangeList) {
        this.couponExchangeList = couponExchangeList;
    }
}
