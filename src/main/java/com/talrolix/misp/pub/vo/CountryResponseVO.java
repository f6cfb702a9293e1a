/*
 * Wraps a list of CountryVO entries under the property countrys, on top of whatever fields
 * AbstractRequestVO defines.
 */
package com.talrolix.misp.pub.vo;

import com.talrolix.misp.pub.web.request.AbstractRequestVO;

import java.util.List;

public class CountryResponseVO extends AbstractRequestVO {
	private List<CountryVO> countrys;

	public List<CountryVO> getCountrys() {
		return countrys;
	}

	public void setCountrys(List<CountryVO> countrys) {
		this.countrys = countrys;
	}
}
