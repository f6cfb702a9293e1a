/*
 * Groups a product number and a product id, both Strings, with a list of ProductVO entries, all
 * held as given with no checks.
 */
package com.talrolix.misp.asp.pub.vo.insure;

import java.io.Serializable;
import java.util.List;

public class NonMandatoryProductVO implements Serializable {

	private String productNum;
	private String productId;
	/**
	 * The setter keeps the caller's list reference, so later changes to that list show through
	 * getProductList.
	 */
	private List<ProductVO> productList;

	public String getProductNum() {
		return productNum;
	}

	public void setProductNum(String productNum) {
		this.productNum = productNum;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public List<ProductVO> getProductList() {
		return productList;
	}

	public void setProductList(List<ProductVO> productList) {
		this.productList = productList;
	}

}
