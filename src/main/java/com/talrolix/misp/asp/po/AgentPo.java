/*
 * Maps one agent row of the Agent_info table, named by the ATable annotation, to a bean whose
 * private fields are read and written through paired getters and setters. The two long fields
 * start at 0 and every String field starts as null until its setter runs, so an unfilled record
 * reports agentId 0 and null for all text. getPK tells the storage layer which of these fields
 * holds the key, by field name.
 */
package com.talrolix.misp.asp.po;

import com.talrolix.android.sqlite.annotation.ATable;
import com.talrolix.android.sqlite.dao.Po;

/**
 * 业务员基础信息表
 */
@ATable(tableName="Agent_info")
public class AgentPo implements Po {
	
	/**
	 * Fixed serialization version; instances written under one value may not read back after it
	 * changes.
	 */
	private static final long serialVersionUID = 1L;
	
    /**
     * Primitive long, so an agent whose key was never set reads as 0 rather than null.
     */
    private long agentId;  //员工标识   主键
    private long certiType; //证件类型
    private String agentCode;  //业务员代码
    private String agentRealName;  //业务员名称
    private String certiCode;   //证件号码
    private String gender; //性别
    private String organId;  //机构
    private String deptId; // 部门
    private String phone; // 联系电话
    private String email; // Email
    private String qualificationId; // 展业证号
    private String birthdayStr; // 生日
    private String sharedToken;      // 共享token
	
    /**
     * Returns the class-wide serialization constant; the value is the same for every instance.
     */
    public static long getSerialversionuid() {
		return serialVersionUID;
	}
    //主键
    @Override
    public String getPK() {
        // Returns the field name agentId, not its value, so the key is identified by name.
        // Renaming the agentId field without changing this string leaves it naming a field the
        // class no longer has.
        return "agentId";
    }

	public long getAgentId() {
		return agentId;
	}

	public void setAgentId(long agentId) {
		this.agentId = agentId;
	}

	public long getCertiType() {
		return certiType;
	}

	public void setCertiType(long certiType) {
		this.certiType = certiType;
	}

	public String getAgentCode() {
		return agentCode;
	}

	public void setAgentCode(String agentCode) {
		this.agentCode = agentCode;
	}

	public String getAgentRealName() {
		return agentRealName;
	}

	public void setAgentRealName(String agentRealName) {
		this.agentRealName = agentRealName;
	}

	public String getCertiCode() {
		return certiCode;
	}

	public void setCertiCode(String certiCode) {
		this.certiCode = certiCode;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getOrganId() {
		return organId;
	}


	public void setOrganId(String organId) {
		this.organId = organId;
	}

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getQualificationId() { return qualificationId; }

	public String getBirthdayStr() {
		return birthdayStr;
	}

	public void setBirthdayStr(String birthdayStr) {
		this.birthdayStr = birthdayStr;
	}

	public void setQualificationId(String qualificationId) { this.qualificationId = qualificationId; }

	public String getSharedToken() {
		return sharedToken;
	}

	public void setSharedToken(String sharedToken) {
		this.sharedToken = sharedToken;
	}

}
