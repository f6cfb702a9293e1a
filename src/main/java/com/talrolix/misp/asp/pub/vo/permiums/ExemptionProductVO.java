/*
 * One exemption product offered as an option: its id, its name and a String flag marking whether
 * it is selected. CbsProductDefineVO holds a list of these in exemptionList, next to its own
 * single exemption id and name fields.
 */
package com.talrolix.misp.asp.pub.vo.permiums;

import java.io.Serializable;

public class ExemptionProductVO implements Serializable{
	public long exemptionProductId;//豁免险id
	public String exemptionName;//豁免险名称
	public String isSelectExemption;//是否选中该豁免险
	
	public long getExemptionProductId() {
		return exemptionProductId;
	}
	public void setExemptionProductId(long exemptionProductId) {
		this.exemptionProductId = exemptionProductId;
	}
	public String getExemptionName() {
		return exemptionName;
	}
	public void setExemptionName(String exemptionName) {
		this.exemptionName = exemptionName;
	}
	public String getIsSelectExemption() {
		return isSelectExemption;
	}
	public void setIsSelectExemption(String isSelectExemption) {
		this.isSelectExemption = isSelectExemption;
	}
	
}
