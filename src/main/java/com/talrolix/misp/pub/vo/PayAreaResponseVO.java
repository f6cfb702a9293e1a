/*
 * Extends the shared response base with the top-level PayAreaVO nodes of an area tree, returned
 * under the property areas.
 */
package com.talrolix.misp.pub.vo;

import com.talrolix.misp.pub.web.response.AbstractResponseVO;

import java.util.List;

public class PayAreaResponseVO extends AbstractResponseVO {
	private List<PayAreaVO> areas;

	public List<PayAreaVO> getAreas() {
		return areas;
	}

	public void setAreas(List<PayAreaVO> areas) {
		this.areas = areas;
	}
}
