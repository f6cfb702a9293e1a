/*
 * Response that extends AbstractResponseVO and carries the list of products a customer has viewed.
 */
package com.talrolix.misp.asp.pub.vo.customer;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.List;

/**
 * 客户已浏览产品ResponseVO
 */
public class ViewedProductsResponseVO extends AbstractResponseVO {
	   /**
	    * The field has package access, so classes in the same package can read or replace it
	    * without the accessors.
	    */
	   List<ViewedProductVO> viewedProductList;//已查询产品列表

	public List<ViewedProductVO> getViewedProductList() {
		return viewedProductList;
	}
	public void setViewedProductList(List<ViewedProductVO> viewedProductList) {
		this.viewedProductList = viewedProductList;
	}
}
