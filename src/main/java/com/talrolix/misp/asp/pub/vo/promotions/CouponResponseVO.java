/*
 * Paged response listing coupon handout records as CouponLogVO, whose times are Date objects, in
 * one list field.
 */
package com.talrolix.misp.asp.pub.vo.promotions;

import com.talrolix.misp.pub.vo.httpservice.PagedResponseVO;

import java.util.List;

/*
 * 优惠券赠送记录
 */
public class CouponResponseVO extends PagedResponseVO {
    private List<CouponLogVO> list;

    public List<CouponLogVO> getList() {
        return list;
    }

    public void setList(List<CouponLogVO> list) {
        this.list = list;
    }
}
