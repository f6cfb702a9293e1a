/*
 * Serializable pair of year and salary, both kept as strings, so sorting or summing them needs
 * parsing first.
 */
package com.talrolix.misp.asp.pub.vo.agent;

import java.io.Serializable;

public class AgentSalaryVO implements Serializable {

	private String year;
	private String salary;

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getSalary() {
		return salary;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

}
