/*
 * Holds one persistency-rate row, with all six values kept as Strings: a year-month label, a
 * receivable premium and case count, a final premium and case count, and the rate itself. The row
 * can be filled at once through the six-argument constructor, or field by field through the
 * no-argument constructor and the setters.
 */
package com.talrolix.misp.asp.pub.vo.agent;

import java.io.Serializable;

public class AgentAchiPersistencyRate implements Serializable {

	/**
	 * Leaves every field null, for callers that fill the row through the setters.
	 */
	public AgentAchiPersistencyRate(){}
	/**
	 * Argument order matters. All six parameters are Strings, so swapping two of them, such as
	 * receivablePremium and receivableCaseCount, still compiles but stores each value in the wrong
	 * field.
	 */
	public AgentAchiPersistencyRate(String yearMonth, String receivablePremium,
			String receivableCaseCount, String finalCasePremium,
			String finalCaseCount, String persistencyRate) {
		this.yearMonth = yearMonth;
		this.receivablePremium = receivablePremium;
		this.receivableCaseCount = receivableCaseCount;
		this.finalCasePremium = finalCasePremium;
		this.finalCaseCount = finalCaseCount;
		this.persistencyRate = persistencyRate;
	}
	private String yearMonth;
	private String receivablePremium;
	private String receivableCaseCount;
	private String finalCasePremium;
	private String finalCaseCount;
	/**
	 * Stored as given rather than computed from the premium or count fields, so nothing here keeps
	 * it consistent with them.
	 */
	private String persistencyRate;
	public String getYearMonth() {
		return yearMonth;
	}
	public void setYearMonth(String yearMonth) {
		this.yearMonth = yearMonth;
	}
	public String getReceivablePremium() {
		return receivablePremium;
	}
	public void setReceivablePremium(String receivablePremium) {
		this.receivablePremium = receivablePremium;
	}
	public String getReceivableCaseCount() {
		return receivableCaseCount;
	}
	public void setReceivableCaseCount(String receivableCaseCount) {
		this.receivableCaseCount = receivableCaseCount;
	}
	public String getFinalCasePremium() {
		return finalCasePremium;
	}
	public void setFinalCasePremium(String finalCasePremium) {
		this.finalCasePremium = finalCasePremium;
	}
	public String getFinalCaseCount() {
		return finalCaseCount;
	}
	public void setFinalCaseCount(String finalCaseCount) {
		this.finalCaseCount = finalCaseCount;
	}
	public String getPersistencyRate() {
		return persistencyRate;
	}
	public void setPersistencyRate(String persistencyRate) {
		this.persistencyRate = persistencyRate;
	}

}
