/*
 * Maps label rows to table t_unpolicy_label through the ATable annotation. Each row links one
 * customer number to one label code and its description, so a customer with three labels has three
 * rows. The id field is auto-incremented and named as the key by getPK.
 */
package com.talrolix.misp.asp.po;

import com.talrolix.android.sqlite.annotation.ATable;
import com.talrolix.android.sqlite.annotation.Autoincreament;
import com.talrolix.android.sqlite.dao.Po;

/***
 * 客户标签：一个客户一行一个标签
 */
@ATable(tableName = "t_unpolicy_label")
public class CustomerLabelPo implements Po {
	/**
	 * 主键，由数据库自增
	 */
	@Autoincreament
	private int id;
	/**
	 * 客户号
	 */
	private long customerId;
	/**
	 * 标签代码
	 */
	private String labelCode;
	/**
	 * 标签描述
	 */
	private String labelDesc;
	/**
	 * 插入时间
	 */
	private String insertTime;
	/**
	 * 更新时间
	 */
	private String updateTime;

	/**
	 * Returns the name of the key field, "id", not its value.
	 */
	@Override
	public String getPK() {
		return "id";
	}

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * customerId repeats once for each label the customer has, so it does not identify a row on
	 * its own.
	 */
	public long getCustomerId() {
		return customerId;
	}
	public void setCustomerId(long customerId) {
		this.customerId = customerId;
	}
	public String getLabelCode() {
		return labelCode;
	}
	public void setLabelCode(String labelCode) {
		this.labelCode = labelCode;
	}
	public String getLabelDesc() {
		return labelDesc;
	}
	public void setLabelDesc(String labelDesc) {
		this.labelDesc = labelDesc;
	}
	public String getInsertTime() {
		return insertTime;
	}
	/**
	 * Timestamps are kept as plain strings, so the code that writes them sets their format.
	 */
	public void setInsertTime(String insertTime) {
		this.insertTime = insertTime;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}
