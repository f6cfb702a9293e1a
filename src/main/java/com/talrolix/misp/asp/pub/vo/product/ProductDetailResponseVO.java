/*
 * Response pairing a detail URL with a list of UserViewRecordVO entries. Both are stored and
 * returned by reference, and both stay null until set.
 */
package com.talrolix.misp.asp.pub.vo.product;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;
import java.util.List;

public class ProductDetailResponseVO extends AbstractResponseVO {

	private String detailUrl;
	private List<UserViewRecordVO> recordVOs;

	public String getDetailUrl() {
		return detailUrl;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	public List<UserViewRecordVO> getRecordVOs() {
		return recordVOs;
	}

	public void setRecordVOs(List<UserViewRecordVO> recordVOs) {
		this.recordVOs = recordVOs;
	}

}
