/*
 * Maps an insured customer to table t_policy_customer through the ATable annotation, keyed by
 * customerId. Certificate and birthday data are plain strings, so the code that fills them sets
 * their formats.
 */
package com.talrolix.misp.asp.po;

import com.talrolix.android.sqlite.annotation.ATable;
import com.talrolix.android.sqlite.dao.Po;

/***
 * 已投保客户信息
 */
@ATable(tableName = "t_policy_customer")
public class PolicyCustomerPo implements Po {
	/**
	 * 客户姓名
	 */
	private String realName;
	/**
	 * 性别
	 */
	private String gender;
	/**
	 * 证件号码
	 */
	private String cerTiCode;
	/**
	 * 证件类型
	 */
	private String cerTiType;
	/**
	 * 出生日期
	 */
	private String birthday;
	/**
	 * 客户号（主键）
	 */
	private long customerId;

	/**
	 * Returns the name of the key field, "customerId", not its value.
	 */
	@Override
	public String getPK() {
		return "customerId";
	}

	/**
	 * customerId is a primitive long, so an unset value reads as 0.
	 */
	public long getCustomerId() {
		return customerId;
	}
	public void setCustomerId(long customerId) {
		this.customerId = customerId;
	}
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getCerTiCode() {
		return cerTiCode;
	}
	/**
	 * The setter name follows the field's cerTi spelling, so property lookup by name must use
	 * cerTiCode, not certiCode.
	 */
	public void setCerTiCode(String cerTiCode) {
		this.cerTiCode = cerTiCode;
	}
	public String getCerTiType() {
		return cerTiType;
	}
	public void setCerTiType(String cerTiType) {
		this.cerTiType = cerTiType;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
}
