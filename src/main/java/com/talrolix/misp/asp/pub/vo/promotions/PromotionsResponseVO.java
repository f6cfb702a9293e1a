/*
 * Paged response that adds one list of PromotionsVO entries to PagedResponseVO; the setter keeps
 * the caller's list reference, and an unset list stays null.
 */
package com.talrolix.misp.asp.pub.vo.promotions;

import com.talrolix.misp.pub.vo.httpservice.PagedResponseVO;

import java.util.List;

/*
 * 优惠
 */
public class PromotionsResponseVO extends PagedResponseVO {
    private List<PromotionsVO> promotionsList;

    public List<PromotionsVO> getPromotionsList() {
        return promotionsList;
    }

    public void setPromotionsList(List<PromotionsVO> promotionsList) {
        this.promotionsList = promotionsList;
    }
}
