/*
 * Response carrying an agent's monthly premium and FYC figures, each split into an online and an
 * offline part. It also holds a head picture id, a list of per-agent detail rows in abl, and the
 * payable and actual salary as text.
 */
package com.talrolix.misp.asp.pub.vo.agent;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.List;

public class AgentAchievementDetailResponseVO extends AbstractResponseVO {
	/**
	 * The four monthly figures are doubles, so an unset value reads as 0.0 and sums of them may
	 * carry binary rounding. They are not derived from abl in this class.
	 */
	private double monthPremOnline;
	private double monthFYCOnline;
	private double monthPremOffline;
	private double monthFYCOffline;
	/**
	 * A long, so it reads as 0 when no picture id has been set.
	 */
	private long headPicId;
	/**
	 * The list is stored and returned by reference, and each element is an
	 * AgentAchievementDetailVO.
	 */
	private List<AgentAchievementDetailVO> abl;
	/**
	 * 工资发放信息
	 */
	private String salaryPayable;   //应发工资
	/**
	 * Both salary values are Strings, unlike the double figures above, so they are passed through
	 * as text with no arithmetic.
	 */
	private String salaryActual;    //实发工资
	
	public double getMonthPremOnline() {
		return monthPremOnline;
	}
	public void setMonthPremOnline(double monthPremOnline) {
		this.monthPremOnline = monthPremOnline;
	}
	public double getMonthFYCOnline() {
		return monthFYCOnline;
	}
	public void setMonthFYCOnline(double monthFYCOnline) {
		this.monthFYCOnline = monthFYCOnline;
	}
	public double getMonthPremOffline() {
		return monthPremOffline;
	}
	public void setMonthPremOffline(double monthPremOffline) {
		this.monthPremOffline = monthPremOffline;
	}
	public double getMonthFYCOffline() {
		return monthFYCOffline;
	}
	public void setMonthFYCOffline(double monthFYCOffline) {
		this.monthFYCOffline = monthFYCOffline;
	}
	public long getHeadPicId() {
		return headPicId;
	}
	public void setHeadPicId(long headPicId) {
		this.headPicId = headPicId;
	}
	public List<AgentAchievementDetailVO> getAbl() {
		return abl;
	}
	public void setAbl(List<AgentAchievementDetailVO> abl) {
		this.abl = abl;
	}
	public String getSalaryPayable() {
		return salaryPayable;
	}
	public void setSalaryPayable(String salaryPayable) {
		this.salaryPayable = salaryPayable;
	}
	public String getSalaryActual() {
		return salaryActual;
	}
	public void setSalaryActual(String salaryActual) {
		this.salaryActual = salaryActual;
	}
	
}
