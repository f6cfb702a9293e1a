/*
 * Response that carries one main product plus exempt products, both as a single item and as a
 * list.
 */
package com.talrolix.misp.asp.pub.vo.insure;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.List;

public class AoProductResponseVO extends AbstractResponseVO{
	private ProductVO mainProduct;
	private ProductVO exemptProduct;
	/**
	 * Set on its own; nothing here keeps this list in step with exemptProduct, so a caller may
	 * find one filled and the other null.
	 */
	private List<ProductVO> exemptProductList;

	

	public ProductVO getMainProduct() {
		return mainProduct;
	}

	public void setMainProduct(ProductVO mainProduct) {
		this.mainProduct = mainProduct;
	}

	public ProductVO getExemptProduct() {
		return exemptProduct;
	}

	public void setExemptProduct(ProductVO exemptProduct) {
		this.exemptProduct = exemptProduct;
	}

	public List<ProductVO> getExemptProductList() {
		return exemptProductList;
	}

	public void setExemptProductList(List<ProductVO> exemptProductList) {
		this.exemptProductList = exemptProductList;
	}

}
