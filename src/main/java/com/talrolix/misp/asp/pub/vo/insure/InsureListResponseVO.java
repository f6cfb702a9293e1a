/*
 * Response object adding one list of ProductVO to AbstractResponseVO; the list is stored and
 * returned by reference and is null until set.
 */
package com.talrolix.misp.asp.pub.vo.insure;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;
import java.util.List;

public class InsureListResponseVO extends AbstractResponseVO {

	private List<ProductVO> productlist;

	public List<ProductVO> getProductlist() {
		return productlist;
	}

	public void setProductlist(List<ProductVO> productlist) {
		this.productlist = productlist;
	}

}
