/*
 * Paged response listing coupon handout records as CouponLogV1VO, whose times are Strings, in one
 * list field.
 */
package com.talrolix.misp.asp.pub.vo.promotions;

import com.talrolix.misp.pub.vo.httpservice.PagedResponseVO;

import java.util.List;

/*
 * 优惠券赠送记录
 */
public class CouponResponseV1VO extends PagedResponseVO {
    private List<CouponLogV1VO> list;

    public List<CouponLogV1VO> getList() {
        return list;
    }

    public void setList(List<CouponLogV1VO> list) {
        this.list = list;
    }
}
