/*
 * Holds one customer policy for display: String identity, status and date fields, two int
 * counters, a service phone number and a RowGroupVO of base information. Each accessor reads or
 * writes its field directly with no validation, so setters may be called in any order.
 */
package com.talrolix.misp.asp.pub.vo.printPolicy;

import com.talrolix.misp.business.vo.row.RowGroupVO;

import java.io.Serializable;

/**
 * 保单获取 返回类型
 *
 */
public class CustomerPolicyInfoVO implements Serializable {
	private String policyCode;// 保单号
	private String productName;//产品名称
	private String productId;//产品ID
	private String status;//保单状态
	/**
	 * validDate and endDate are separate Strings, so no ordering between them is checked here.
	 */
	private String validDate;//保单的生效日期
	private String endDate;//保单的满期日期
	/**
	 * printStatus is an int, so an object whose setter never ran reports 0, not an absent value;
	 * this class gives no meaning to the codes.
	 */
	private int printStatus;//保单打印状态
	private int totalCount;// 计数
	private String telNumber;// 联系服务人员的电话号码
	/**
	 * The RowGroupVO reference is stored and returned as is, so changes made through either side
	 * show up in this object.
	 */
	private RowGroupVO baseInfoGroup;// 基本信息
	
	public void setPolicyCode(String policyCode) {
		this.policyCode = policyCode;
	}
	public String getPolicyCode() {
		return policyCode;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getStatus() {
		return status;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getProductId() {
		return productId;
	}
	public void setValidDate(String validDate) {
		this.validDate = validDate;
	}
	public String getValidDate() {
		return validDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setPrintStatus(int printStatus) {
		this.printStatus = printStatus;
	}
	public int getPrintStatus() {
		return printStatus;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	public int getTotalCount() {
		return totalCount;
	}
	public void setTelNumber(String telNumber) {
		this.telNumber = telNumber;
	}
	public String getTelNumber() {
		return telNumber;
	}
	public void setBaseInfoGroup(RowGroupVO baseInfoGroup) {
		this.baseInfoGroup = baseInfoGroup;
	}
	public RowGroupVO getBaseInfoGroup() {
		return baseInfoGroup;
	}
}
