/*
 * Wraps a list of SinaShortUrlItemVO entries under the property result.
 */
package com.talrolix.misp.pub.vo;

import java.util.List;

public class SinaShortUrlVO {
	private List<SinaShortUrlItemVO> result;

	public List<SinaShortUrlItemVO> getResult() {
		return result;
	}

	public void setResult(List<SinaShortUrlItemVO> result) {
		this.result = result;
	}
}
