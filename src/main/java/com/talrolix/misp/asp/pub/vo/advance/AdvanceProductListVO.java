/*
 * Carries a list of CbsProductVO entries as a response body, on top of whatever AbstractResponseVO
 * supplies.
 */
package com.talrolix.misp.asp.pub.vo.advance;

import com.talrolix.misp.asp.pub.vo.permiums.CbsProductVO;
import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.List;

public class AdvanceProductListVO extends AbstractResponseVO {

	/**
	 * This field is public and also has a getter and setter, so callers may assign it directly; it
	 * is null until set.
	 */
	public List<CbsProductVO> listCbsProduct;
	
	public List<CbsProductVO> getListCbsProduct() {
		return listCbsProduct;
	}

	public void setListCbsProduct(List<CbsProductVO> listCbsProduct) {
		this.listCbsProduct = listCbsProduct;
	}
	
}
