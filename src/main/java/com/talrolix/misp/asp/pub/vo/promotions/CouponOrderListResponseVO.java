/*
 * Paged response that adds a list of CouponOrderVO orders to PagedResponseVO; the setter stores
 * the list reference as given.
 */
package com.talrolix.misp.asp.pub.vo.promotions;

import com.talrolix.misp.pub.vo.httpservice.PagedResponseVO;

import java.util.List;

/**
 * 优惠券订单列表
 */
public class CouponOrderListResponseVO extends PagedResponseVO {

    private List<CouponOrderVO> orderList;

    public List<CouponOrderVO> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<CouponOrderVO> orderList) {
        this.orderList = orderList;
    }
}
