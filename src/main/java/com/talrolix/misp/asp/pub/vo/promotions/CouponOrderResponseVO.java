/*
 * Response wrapping one CouponOrderVO order on AbstractResponseVO; the order stays null until
 * setCouponOrderVO is called.
 */
package com.talrolix.misp.asp.pub.vo.promotions;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

public class CouponOrderResponseVO extends AbstractResponseVO {
    private CouponOrderVO couponOrderVO;

    public CouponOrderVO getCouponOrderVO() {
        return couponOrderVO;
    }

    public void setCouponOrderVO(CouponOrderVO couponOrderVO) {
        this.couponOrderVO = couponOrderVO;
    }
}
