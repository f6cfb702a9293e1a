/*
 * Groups products under one product type code for listing; CbsProductListVO holds a list of these
 * groups, and each group holds its own list of CbsProductVO entries.
 */
package com.talrolix.misp.asp.pub.vo.permiums;

import java.util.List;

public class CbsProductGroupVO {
	public String productTypeCode; //产品类型
	public List<CbsProductVO>  listCbsProduct;
	public String getProductTypeCode() {
		return productTypeCode;
	}
	public void setProductTypeCode(String productTypeCode) {
		this.productTypeCode = productTypeCode;
	}
	public List<CbsProductVO> getListCbsProduct() {
		return listCbsProduct;
	}
	public void setListCbsProduct(List<CbsProductVO> listCbsProduct) {
		this.listCbsProduct = listCbsProduct;
	}
	
	
}
