/*
 * Holds a beneficiary name, relation description and proportion, all as Strings.
 */
package com.talrolix.misp.asp.pub.vo.policy;

import java.io.Serializable;

public class BeneficiaryVO implements Serializable {

	private String beneName;
	private String relationDesc;
	/**
	 * Text, so nothing here parses it or checks that several entries sum to a whole.
	 */
	private String proportion;

	public String getBeneName() {
		return beneName;
	}

	public void setBeneName(String beneName) {
		this.beneName = beneName;
	}

	public String getRelationDesc() {
		return relationDesc;
	}

	public void setRelationDesc(String relationDesc) {
		this.relationDesc = relationDesc;
	}

	public String getProportion() {
		return proportion;
	}

	public void setProportion(String proportion) {
		this.proportion = proportion;
	}

}
