/*
 * Response wrapper that returns the product catalogue as CbsProductGroupVO groups, one per product
 * type, with no logic of its own.
 */
package com.talrolix.misp.asp.pub.vo.permiums;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.List;

public class CbsProductListVO extends AbstractResponseVO{
	public List<CbsProductGroupVO> listProduct;

	public List<CbsProductGroupVO> getListProduct() {
		return listProduct;
	}

	public void setListProduct(List<CbsProductGroupVO> listProduct) {
		this.listProduct = listProduct;
	}
	
	
}
