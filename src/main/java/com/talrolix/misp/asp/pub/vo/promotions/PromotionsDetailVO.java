/*
 * Response holding a description and a list of ProductVO entries, beside the fields of
 * AbstractResponseVO. The list is kept by reference.
 */
package com.talrolix.misp.asp.pub.vo.promotions;

import com.talrolix.misp.asp.pub.vo.product.ProductVO;
import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;
import java.util.List;

public class PromotionsDetailVO extends AbstractResponseVO {

	/**
	 * Stays null until setProductList is called, so an absent list and an empty list are different
	 * states.
	 */
	private List<ProductVO> productList;
	private String description;

	public List<ProductVO> getProductList() {
		return productList;
	}

	public void setProductList(List<ProductVO> productList) {
		this.productList = productList;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
