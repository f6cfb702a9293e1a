package com.talrolix.misp.asp.pub.vo.customer;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.List;

/**
 * 文 件 名: IncrInfoResponseVO.java
 * 描   述: IncrInfoResponseVO
 */
public class IncrInfoResponseVO extends AbstractResponseVO {

	/**
	 * The version id is pinned to 1, so field changes keep serialized form compatibility unless it
	 * is bumped.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * customerId is a primitive long, so an unset id reads as 0 rather than null.
	 */
	private long customerId;
	private String customerName;
	private String gender;
	private String enterCompanyDate;
	private String gradeId;
	private String state;
	/**
	 * Each yingFu and yingYeBu value comes with a separate id field, so a display name and its id
	 * are set independently and can diverge.
	 */
	private String yingFuId;
	private String yingFu;
	private String yingYeBuId;
	private String yingYeBu;
	/**
	 * Each IncrInfoVO is itself a full AbstractResponseVO, so every list item carries the base
	 * response fields too.
	 */
	private List<IncrInfoVO> incrInfoList;

	/**
	 * @return the customerId
	 */
	public long getCustomerId() {
		return customerId;
	}

	/**
	 * @param customerId
	 *            the customerId to set
	 */
	public void setCustomerId(long customerId) {
		this.customerId = customerId;
	}

	/**
	 * @return the customerName
	 */
	public String getCustomerName() {
		return customerName;
	}

	/**
	 * @param customerName
	 *            the customerName to set
	 */
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	/**
	 * @return the gender
	 */
	public String getGender() {
		return gender;
	}

	/**
	 * @param gender
	 *            the gender to set
	 */
	public void setGender(String gender) {
		this.gender = gender;
	}

	/**
	 * @return the enterCompanyDate
	 */
	public String getEnterCompanyDate() {
		return enterCompanyDate;
	}

	/**
	 * @param enterCompanyDate
	 *            the enterCompanyDate to set
	 */
	public void setEnterCompanyDate(String enterCompanyDate) {
		this.enterCompanyDate = enterCompanyDate;
	}

	/**
	 * @return the gradeId
	 */
	public String getGradeId() {
		return gradeId;
	}

	/**
	 * @param gradeId
	 *            the gradeId to set
	 */
	public void setGradeId(String gradeId) {
		this.gradeId = gradeId;
	}

	/**
	 * @return the state
	 */
	public String getState() {
		return state;
	}

	/**
	 * @param state
	 *            the state to set
	 */
	public void setState(String state) {
		this.state = state;
	}

	/**
	 * @return the yingFuId
	 */
	public String getYingFuId() {
		return yingFuId;
	}

	/**
	 * @param yingFuId the yingFuId to set
	 */
	public void setYingFuId(String yingFuId) {
		this.yingFuId = yingFuId;
	}

	/**
	 * @return the yingFu
	 */
	public String getYingFu() {
		return yingFu;
	}

	/**
	 * @param yingFu
	 *            the yingFu to set
	 */
	public void setYingFu(String yingFu) {
		this.yingFu = yingFu;
	}

	/**
	 * @return the yingYeBuId
	 */
	public String getYingYeBuId() {
		return yingYeBuId;
	}

	/**
	 * @param yingYeBuId
	 *            the yingYeBuId to set
	 */
	public void setYingYeBuId(String yingYeBuId) {
		this.yingYeBuId = yingYeBuId;
	}

	/**
	 * @return the yingYeBu
	 */
	public String getYingYeBu() {
		return yingYeBu;
	}

	/**
	 * @param yingYeBu
	 *            the yingYeBu to set
	 */
	public void setYingYeBu(String yingYeBu) {
		this.yingYeBu = yingYeBu;
	}

	/**
	 * @return the incrInfoList
	 */
	public List<IncrInfoVO> getIncrInfoList() {
		return incrInfoList;
	}

	/**
	 * @param incrInfoList
	 *            the incrInfoList to set
	 */
	public void setIncrInfoList(List<IncrInfoVO> incrInfoList) {
		this.incrInfoList = incrInfoList;
	}

}
