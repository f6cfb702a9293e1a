/*
 * Holds one person's onboarding or promotion details as plain strings: registration time, applied
 * rank, training, data entry, job appointment, deposit, e-signing, certificate code, interview
 * result and a prompt text. Each getter and setter touches only its own field, so callers may fill
 * the fields in any order, and any field not set stays null.
 */
package com.talrolix.misp.asp.pub.vo.customer;

import java.io.Serializable;

/**
 * 新增与提升信息
 *
 */
public class NewIncrInfoVO implements Serializable {
	
	//注册时间
	private String registTime;
	
	//申请等级
	private String applyRank;
	
	//培训
	private  String train;

	//资料录入
	private  String dataInput;

	//岗位任命
	private  String jobApplication;

	//押金缴纳
	private  String depositPayment;

	 //e签约
	private   String electronicContract;
	
	//资格证
	private String certiCode;
	
    //面试结果
	private  String interviewResult;
	
	//提示语
	private String proValue;

	/**
	 * Returns the registration time as stored; no parsing happens here, so its format is whatever
	 * the caller supplied.
	 */
	public String getRegistTime() {
		return registTime;
	}

	public void setRegistTime(String registTime) {
		this.registTime = registTime;
	}

	public String getApplyRank() {
		return applyRank;
	}

	public void setApplyRank(String applyRank) {
		this.applyRank = applyRank;
	}

	 

	/**
	 * Training, data input, job application, deposit payment and electronic contract are all free
	 * strings; no method checks them against fixed status values.
	 */
	public String getTrain() {
		return train;
	}

	public void setTrain(String train) {
		this.train = train;
	}

	public String getDepositPayment() {
		return depositPayment;
	}

	public void setDepositPayment(String depositPayment) {
		this.depositPayment = depositPayment;
	}

	public String getDataInput() {
		return dataInput;
	}

	public void setDataInput(String dataInput) {
		this.dataInput = dataInput;
	}

	public String getJobApplication() {
		return jobApplication;
	}
	
	public void setJobApplication(String jobApplication) {
		this.jobApplication = jobApplication;
	}
	public String getElectronicContract() {
		return electronicContract;
	}
	public void setElectronicContract(String electronicContract) {
		this.electronicContract = electronicContract;
	}

	public void setCertiCode(String certiCode) {
		this.certiCode = certiCode;
	}

	public String getCertiCode() {
		return certiCode;
	}

	public void setInterviewResult(String interviewResult) {
		this.interviewResult = interviewResult;
	}

	public String getInterviewResult() {
		return interviewResult;
	}

	/**
	 * The prompt text is not derived from the other fields here, so the caller must set it.
	 */
	public void setProValue(String proValue) {
		this.proValue = proValue;
	}

	public String getProValue() {
		return proValue;
	}
	
}
