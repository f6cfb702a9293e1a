/*
 * Groups one income type's name with its list of AgentIncomeDetail entries and a total amount and
 * total ratio. Both totals are kept as strings, so this holder does no arithmetic or formatting.
 * It implements Serializable but extends no response base class.
 */
package com.talrolix.misp.asp.pub.vo.agent;

import com.talrolix.agent.ws.model.AgentIncomeDetail;

import java.io.Serializable;
import java.util.List;

/**
 * 代理人收入明细APP使用对象
 */
public class AgentIncomeDetailAppVO implements Serializable {

	/** 收入类型名称 */
	private String incomeTypeName;
	
	/** 佣金类型金额列表 */
	private List<AgentIncomeDetail> commTypeAmoutList;
	
	/** 总金额 */
	private String totalAmount;
	
	/** 总占比 */
	private String totalRatio;

	public String getIncomeTypeName() {
		return incomeTypeName;
	}

	public void setIncomeTypeName(String incomeTypeName) {
		this.incomeTypeName = incomeTypeName;
	}

	public List<AgentIncomeDetail> getCommTypeAmoutList() {
		return commTypeAmoutList;
	}

	/**
	 * Stores the given list reference as it is, without copying, so the caller and this object
	 * share one list.
	 */
	public void setCommTypeAmoutList(List<AgentIncomeDetail> commTypeAmoutList) {
		this.commTypeAmoutList = commTypeAmoutList;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	public String getTotalRatio() {
		return totalRatio;
	}

	public void setTotalRatio(String totalRatio) {
		this.totalRatio = totalRatio;
	}
}
