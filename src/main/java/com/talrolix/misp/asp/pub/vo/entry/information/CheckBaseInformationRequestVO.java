/*
 * Request payload wrapping one InformationBasic under the field name informationBasic, whereas the
 * save request names the same type basicData.
 */
package com.talrolix.misp.asp.pub.vo.entry.information;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

public class CheckBaseInformationRequestVO extends AbstractRequestVO {

	private InformationBasic informationBasic;

	public InformationBasic getInformationBasic() {
		return informationBasic;
	}

	public void setInformationBasic(InformationBasic informationBasic) {
		this.informationBasic = informationBasic;
	}
}
