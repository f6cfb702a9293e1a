/*
 * Serializable holder for branch report data: southList and northList of GoodStartStandVO plus
 * single southInfo, northInfo and countryInfo records. It matches GoodStartStandResponseVO field
 * for field except that it has no total and no toString override, so printing it falls back to
 * Object's default form of class name and hash code.
 */
package com.talrolix.misp.asp.pub.vo.goodStartStand;

import java.io.Serializable;
import java.util.List;

/**
 * @desc  分公司报表VO
 */
public class OrganReportsResponseVO implements Serializable {
	//分公司列表
	private List<GoodStartStandVO> southList;//南理
	private List<GoodStartStandVO> northList;//北理
	private GoodStartStandVO southInfo;
	private GoodStartStandVO northInfo;
	/**
	 * Like the other two single records, this is null until set, and nothing here fills it from
	 * the lists.
	 */
	private GoodStartStandVO countryInfo;

	public List<GoodStartStandVO> getSouthList() {
		return southList;
	}

	public void setSouthList(List<GoodStartStandVO> southList) {
		this.southList = southList;
	}

	public List<GoodStartStandVO> getNorthList() {
		return northList;
	}

	public void setNorthList(List<GoodStartStandVO> northList) {
		this.northList = northList;
	}

	public GoodStartStandVO getSouthInfo() {
		return southInfo;
	}

	public void setSouthInfo(GoodStartStandVO southInfo) {
		this.southInfo = southInfo;
	}

	public GoodStartStandVO getNorthInfo() {
		return northInfo;
	}

	public void setNorthInfo(GoodStartStandVO northInfo) {
		this.northInfo = northInfo;
	}

	public GoodStartStandVO getCountryInfo() {
		return countryInfo;
	}

	public void setCountryInfo(GoodStartStandVO countryInfo) {
		this.countryInfo = countryInfo;
	}
}
