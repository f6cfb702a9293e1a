/*
 * Serializable result that groups GoodStartStandVO records: two lists in southList and northList,
 * three single records for south, north and country, and a long total. It has the same fields as
 * OrganReportsResponseVO plus total. The setters store the given list and record references as is,
 * so later changes by a caller show through the getters.
 */
package com.talrolix.misp.asp.pub.vo.goodStartStand;

import java.io.Serializable;
import java.util.List;

public class GoodStartStandResponseVO implements Serializable {
	//分公司列表
	private List<GoodStartStandVO> southList;//南理
	private List<GoodStartStandVO> northList;//北理
	private GoodStartStandVO southInfo;
	private GoodStartStandVO northInfo;
	private GoodStartStandVO countryInfo;
	/**
	 * Primitive long, so it reads 0 when never set instead of null, unlike the Long counters
	 * inside GoodStartStandVO.
	 */
	private long total;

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

	public long getTotal() {
		return total;
	}

	public void setTotal(long total) {
		this.total = total;
	}

	@Override
	public String toString() {
		// total is left out of the text, so two results that differ only in total print the same;
		// nested records print through GoodStartStandVO's own toString.
		return "GoodStartStandResponseVO [southList=" + southList + ", northList=" + northList + ", southInfo="
				+ southInfo + ", northInfo=" + northInfo + ", countryInfo=" + countryInfo + "]";
	}
	
}
