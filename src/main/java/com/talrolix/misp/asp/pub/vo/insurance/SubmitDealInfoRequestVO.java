/*
 * Request that submits how a problem item was handled. It names who submits, which item and type,
 * a reviewer phone number, whether to revisit and when, and the handling opinion. The fields have
 * no access modifier, so code in this package can read or change them without going through the
 * accessors.
 */
package com.talrolix.misp.asp.pub.vo.insurance;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

/**
 * 问题件处理信息提交
 * @时态(Tense)  :现在时
 */
public class SubmitDealInfoRequestVO extends AbstractRequestVO{
	String agentCode;// 用户代码
	String problemType;// 问题件类型   1:核保问题件,2:财务问题件,3:体检问题件,4:保全问题件,5:保单回执问题件
	String problemId;// 问题件单号
	String checkPhoneNum;// 复核人联系电话
	/**
	 * A Boolean rather than a boolean, so it is null when the caller does not say.
	 */
	Boolean isRetuenView;// 是否重新回访 true ： 回访 , false : 不回访
	String returnTime;// 回访时间
	String dealOpinions;// 处理意见
	
	public String getAgentCode() {
		return agentCode;
	}
	public void setAgentCode(String agentCode) {
		this.agentCode = agentCode;
	}
	public String getProblemType() {
		return problemType;
	}
	public void setProblemType(String problemType) {
		this.problemType = problemType;
	}
	public String getProblemId() {
		return problemId;
	}
	public void setProblemId(String problemId) {
		this.problemId = problemId;
	}
	public String getCheckPhoneNum() {
		return checkPhoneNum;
	}
	public void setCheckPhoneNum(String checkPhoneNum) {
		this.checkPhoneNum = checkPhoneNum;
	}
	public Boolean getIsRetuenView() {
		return isRetuenView;
	}
	public void setIsRetuenView(Boolean isRetuenView) {
		this.isRetuenView = isRetuenView;
	}
	public String getReturnTime() {
		return returnTime;
	}
	public void setReturnTime(String returnTime) {
		this.returnTime = returnTime;
	}
	public String getDealOpinions() {
		return dealOpinions;
	}
	public void setDealOpinions(String dealOpinions) {
		this.dealOpinions = dealOpinions;
	}
	
	
}
