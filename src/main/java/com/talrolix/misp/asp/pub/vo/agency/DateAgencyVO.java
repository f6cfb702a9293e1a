/*
 * Serializable group that pairs a date string with the list of AgencyVO entries for that date.
 */
package com.talrolix.misp.asp.pub.vo.agency;

import java.io.Serializable;
import java.util.List;

public class DateAgencyVO implements Serializable {

	private String date;
	/**
	 * This list is stored and returned by reference, and it is null until set.
	 */
	private List<AgencyVO> agency;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public List<AgencyVO> getAgency() {
		return agency;
	}

	public void setAgency(List<AgencyVO> agency) {
		this.agency = agency;
	}

}
