/*
 * Request for a product list page, adding a page number and a String product type id to
 * AbstractRequestVO.
 */
package com.talrolix.misp.asp.pub.vo.product;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

public class ProductListRequestVO extends AbstractRequestVO {
    /**
     * pageNo is an int that reads 0 when never set.
     */
    private int pageNo;
    private String productTypeId;//产品类别id

    public String getProductTypeId() {
        return productTypeId;
    }

    public void setProductTypeId(String productTypeId) {
        this.productTypeId = productTypeId;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }
}
