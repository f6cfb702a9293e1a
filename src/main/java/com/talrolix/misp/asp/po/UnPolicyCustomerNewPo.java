package com.talrolix.misp.asp.po;

import com.talrolix.android.sqlite.annotation.ATable;
import com.talrolix.android.sqlite.dao.Po;

/**
 * Persisted to table t_unpolicy_customernew; getPK names customerId as the key, so every row needs
 * a distinct customerId value.
 */
@ATable(tableName = "t_unpolicy_customernew")
public class UnPolicyCustomerNewPo implements Po{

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
	 * Returns the field name, not its value; the mapping code looks the key column up by this
	 * string, so it must match the customerId field name exactly.
	 */
	@Override
	public String getPK() {
		return "customerId";
	}
	
	public long getCustomerId() {
		return customerId;
	}
	/**
	 * An unset customerId stays 0, so two objects saved without one share the same key.
	 */
	public void setCustomerId(long customerId) {
		this.customerId = customerId;
	}
	/**
	 * @return the realName
	 */
	public String getRealName() {
		return realName;
	}

	/**
	 * @return the gender
	 */
	public String getGender() {
		return gender;
	}

	/**
	 * @return the certiCode
	 */
	public String getCertiCode() {
		return certiCode;
	}
	

	/**
	 * @return the certiType
	 */
	public String getCertiType() {
		return certiType;
	}

	/**
	 * @return the birthday
	 */
	public String getBirthday() {
		return birthday;
	}

	/**
	 * @return the jobCode
	 */
	public String getJobCode() {
		return jobCode;
	}

	/**
	 * @return the jobDesc
	 */
	public String getJobDesc() {
		return jobDesc;
	}

	/**
	 * @return the mobile
	 */
	public String getMobile() {
		return mobile;
	}

	/**
	 * @return the remarks
	 */
	public String getRemarks() {
		return remarks;
	}

	/**
	 * @param realName
	 *            the realName to set
	 */
	public void setRealName(String realName) {
		this.realName = realName;
	}

	/**
	 * @param gender
	 *            the gender to set
	 */
	public void setGender(String gender) {
		this.gender = gender;
	}

	/**
	 * @param certiCode
	 *            the certiCode to set
	 */
	public void setCertiCode(String certiCode) {
		this.certiCode = certiCode;
	}


	/**
	 * @param certiType the certiType to set
	 */
	public void setCertiType(String certiType) {
		this.certiType = certiType;
	}

	/**
	 * @param birthday
	 *            the birthday to set
	 */
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	/**
	 * @param jobCode
	 *            the jobCode to set
	 */
	public void setJobCode(String jobCode) {
		this.jobCode = jobCode;
	}

	/**
	 * @param jobDesc
	 *            the jobDesc to set
	 */
	public void setJobDesc(String jobDesc) {
		this.jobDesc = jobDesc;
	}

	/**
	 * @param mobile
	 *            the mobile to set
	 */
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * @param remarks
	 *            the remarks to set
	 */
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	/**
	 * @return the dataVersion
	 */
	public String getDataVersion() {
		return dataVersion;
	}

	/**
	 * @param dataVersion the dataVersion to set
	 */
	public void setDataVersion(String dataVersion) {
		this.dataVersion = dataVersion;
	}
	
	
}
