/*
 * Request payload for saving basic information: one InformationBasic held as basicData plus a
 * validateFlag string, both plain fields that are neither checked nor copied.
 */
package com.talrolix.misp.asp.pub.vo.entry.information;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

public class BaseInformationSaveRequestVO extends AbstractRequestVO {

	private InformationBasic basicData;
	private String validateFlag;
	public InformationBasic getBasicData() {
		return basicData;
	}

	public void setBasicData(InformationBasic basicData) {
		this.basicData = basicData;
	}

	public String getValidateFlag() {
		return validateFlag;
	}

	public void setValidateFlag(String validateFlag) {
		this.validateFlag = validateFlag;
	}
	
}
