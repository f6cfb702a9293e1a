/*
 * One row of the questionnaire list: policy code, holder name, handling status and three time
 * stamps, all kept as strings and stored unchanged.
 */
package com.talrolix.misp.asp.pub.vo.answer;

/**
 * 填写问卷列表VO
 */
public class AppAnswerResultVO {
	public String policyCode;//投保单号
	public String holderName;//姓名
	/**
	 * Per its inline comment this holds one of several states (sent, not sent, returned), which is
	 * why it is a String rather than a boolean.
	 */
	public String isHandler;//已发送保单、未发送保单、退件
	/**
	 * These times are plain strings with no format enforced, so parsing or sorting them is left to
	 * the code that fills and reads them.
	 */
	public String answerTime;//填写问卷时间
	public String insertTime;//生效时间
	public String updateTime;//修改时间

	public String getPolicyCode() {
		return policyCode;
	}

	public void setPolicyCode(String policyCode) {
		this.policyCode = policyCode;
	}

	public String getHolderName() {
		return holderName;
	}

	public void setHolderName(String holderName) {
		this.holderName = holderName;
	}

	public String getIsHandler() {
		return isHandler;
	}

	public void setIsHandler(String isHandler) {
		this.isHandler = isHandler;
	}

	public String getAnswerTime() {
		return answerTime;
	}

	public void setAnswerTime(String answerTime) {
		this.answerTime = answerTime;
	}

	public String getInsertTime() {
		return insertTime;
	}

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
