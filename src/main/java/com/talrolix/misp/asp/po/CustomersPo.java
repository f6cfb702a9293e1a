/*
 * Maps a prospective customer to table t_customers through the ATable annotation, keyed by
 * customerId. Every other field is a string, including the birthday and the data version, so the
 * code that fills them sets their formats. Compared with PolicyCustomerPo, it adds job, mobile,
 * remarks and dataVersion fields.
 */
package com.talrolix.misp.asp.po;

import com.talrolix.android.sqlite.annotation.ATable;
import com.talrolix.android.sqlite.dao.Po;

/***
 * 准客户信息（客户管理本地缓存）
 */
@ATable(tableName = "t_customers")
public class CustomersPo implements Po {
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
	private String certiCode;
	/**
	 * 证件类型
	 */
	private String certiType;
	/**
	 * 出生日期
	 */
	private String birthday;
	/**
	 * 工作代码
	 */
	private String jobCode;
	/**
	 * 工作描述
	 */
	private String jobDesc;
	/**
	 * 手机号
	 */
	private String mobile;
	/**
	 * 备注
	 */
	private String remarks;
	/**
	 * 数据版本
	 */
	private String dataVersion;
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

	public long getCustomerId() {
		return customerId;
	}
	/**
	 * customerId is a primitive long, so an unset value reads as 0, not null.
	 */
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
	public String getCertiCode() {
		return certiCode;
	}
	/**
	 * The names certiCode and certiType differ in case from cerTiCode and cerTiType in
	 * PolicyCustomerPo. Code that matches properties by name, such as reflection or JSON mapping,
	 * treats them as different properties.
	 */
	public void setCertiCode(String certiCode) {
		this.certiCode = certiCode;
	}
	public String getCertiType() {
		return certiType;
	}
	public void setCertiType(String certiType) {
		this.certiType = certiType;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getJobCode() {
		return jobCode;
	}
	public void setJobCode(String jobCode) {
		this.jobCode = jobCode;
	}
	public String getJobDesc() {
		return jobDesc;
	}
	public void setJobDesc(String jobDesc) {
		this.jobDesc = jobDesc;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getRemarks() {
		return remarks;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public String getDataVersion() {
		return dataVersion;
	}
	/**
	 * dataVersion is stored as free text; nothing here compares or increments it.
	 */
	public void setDataVersion(String dataVersion) {
		this.dataVersion = dataVersion;
	}
}
