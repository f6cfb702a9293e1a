/*
 * Response describing a candidate's entry application state: registration data plus text flags for
 * interview, deposit, data entry, training exam, whether the application may be submitted, and
 * contract signing. All values are strings set and read unchanged, so the allowed codes, such as E
 * and F for the exam or Y and N for signing, are only those the producer writes. Nothing here
 * checks them or derives one flag from another.
 */
package com.talrolix.misp.asp.pub.vo.entry;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

public class EntryApplyResponseVO extends AbstractResponseVO{

	private String certiCode;		//证件号
	private String registerDate;	//注册日期
	private String applyGradeId; 	//申请级别代码:    AG自助申请 QG强制申请
	
	private String interviewFinished; //是否完成面试
	private String isDepositFinished; //是否交纳保证金
	private String isInformationFinished; //是否完成基本资料录入
	/**
	 * Any value other than E or F, null included, means no exam was taken, so a failure check must
	 * test for F rather than for "not E".
	 */
	private String trainResult;    //培训考试结果：E过；F不过；其他:未考试
	private String enterApplyStatus;	//是否可以提交入司申情
	private String  signatureContractStatus;//担保授权及入司合同是否都已补充签名确认: Y：是；N：否
	public String getCertiCode() {
		return certiCode;
	}
	public void setCertiCode(String certiCode) {
		this.certiCode = certiCode;
	}
	public String getRegisterDate() {
		return registerDate;
	}
	public void setRegisterDate(String registerDate) {
		this.registerDate = registerDate;
	}
	public String getApplyGradeId() {
		return applyGradeId;
	}
	public void setApplyGradeId(String applyGradeId) {
		this.applyGradeId = applyGradeId;
	}
	public String getInterviewFinished() {
		return interviewFinished;
	}
	public void setInterviewFinished(String interviewFinished) {
		this.interviewFinished = interviewFinished;
	}
	public String getIsDepositFinished() {
		return isDepositFinished;
	}
	public void setIsDepositFinished(String isDepositFinished) {
		this.isDepositFinished = isDepositFinished;
	}
	public String getIsInformationFinished() {
		return isInformationFinished;
	}
	public void setIsInformationFinished(String isInformationFinished) {
		this.isInformationFinished = isInformationFinished;
	}
	public String getTrainResult() {
		return trainResult;
	}
	public void setTrainResult(String trainResult) {
		this.trainResult = trainResult;
	}
	public String getEnterApplyStatus() {
		return enterApplyStatus;
	}
	public void setEnterApplyStatus(String enterApplyStatus) {
		this.enterApplyStatus = enterApplyStatus;
	}
	public String getSignatureContractStatus() {
		return signatureContractStatus;
	}
	public void setSignatureContractStatus(String signatureContractStatus) {
		this.signatureContractStatus = signatureContractStatus;
	}
	
}
