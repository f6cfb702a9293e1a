/*
 * Holds the accident details of a claim: the reason, a place code with its description, a detailed
 * place, and an account of what happened. ClaimCaseInfoVO embeds it as the accident part of a
 * claim case. The accessors store and return values unchanged.
 */
package com.talrolix.misp.asp.pub.vo.claim;

import java.io.Serializable;

/**
 * 事故信息视图层
 */
public class AccidentInfoVO implements Serializable{
	/**
	 * Fixed serial version; changing it makes previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 出险原因
	 */
	private String accidentReason;
	/**
	 * 出险地点编码
	 */
	private String accidentPlaceCode;
	/**
	 * 出险地点描述
	 */
	private String accidnetPlaceDesc;
	/**
	 * 出险详细地点描述
	 */
	private String accidentDetailPlace;
	/**
	 * 出险经过描述
	 */
	private String accidentDesc;
	
	public String getAccidentReason() {
		return accidentReason;
	}
	public void setAccidentReason(String accidentReason) {
		this.accidentReason = accidentReason;
	}
	public String getAccidentPlaceCode() {
		return accidentPlaceCode;
	}
	public void setAccidentPlaceCode(String accidentPlaceCode) {
		this.accidentPlaceCode = accidentPlaceCode;
	}
	public String getAccidentDetailPlace() {
		return accidentDetailPlace;
	}
	public void setAccidentDetailPlace(String accidentDetailPlace) {
		this.accidentDetailPlace = accidentDetailPlace;
	}
	public String getAccidentDesc() {
		return accidentDesc;
	}
	public void setAccidentDesc(String accidentDesc) {
		this.accidentDesc = accidentDesc;
	}
	/**
	 * The accessors use the same spelling as the field, accidnetPlaceDesc, so any name-based
	 * mapping must use that exact name.
	 */
	public String getAccidnetPlaceDesc() {
		return accidnetPlaceDesc;
	}
	public void setAccidnetPlaceDesc(String accidnetPlaceDesc) {
		this.accidnetPlaceDesc = accidnetPlaceDesc;
	}
	
	
}
