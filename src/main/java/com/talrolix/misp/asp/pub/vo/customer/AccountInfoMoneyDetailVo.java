/*
 * Serializable money movement line holding balance, date, incomeAndExpenses and money, all as
 * strings.
 */
package com.talrolix.misp.asp.pub.vo.customer;

import java.io.Serializable;

public class AccountInfoMoneyDetailVo implements Serializable {

	/**
	 * balance and money are text, so arithmetic needs parsing, and nothing here checks that
	 * balance follows from money.
	 */
	private String balance;
	private String date;
	private String incomeAndExpenses;
	private String money;

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getIncomeAndExpenses() {
		return incomeAndExpenses;
	}

	public void setIncomeAndExpenses(String incomeAndExpenses) {
		this.incomeAndExpenses = incomeAndExpenses;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

}
