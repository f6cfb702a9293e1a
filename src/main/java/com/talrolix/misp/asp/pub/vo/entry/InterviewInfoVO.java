package com.talrolix.misp.asp.pub.vo.entry;

import java.io.Serializable;

/**
 *  入司面谈返回详情（单次面谈返回信息）
 *
 */
public class InterviewInfoVO implements Serializable {

	/**
	 * All values are Strings, including the time, sequence and result codes, so nothing here
	 * parses or validates them.
	 */
	private String interviewId;	//面谈记录号
	private String interviewerCode;	//面谈人代码
	private String interviewerId;	//面谈人编号
	private String interviewerName;	//面谈人姓名
	private String preAgentId;//推荐人代码
	/**
	 * Expected pattern yyyy/MM/dd HH:mm:ss; parsing with any other pattern would fail or misread
	 * the value.
	 */
	private String interviewTime;//履行面谈日期,格式yyyy/MM/dd HH:mm:ss
	/**
	 * The documented codes mix STATUSn forms with 0000 for other; compare the whole string, not a
	 * prefix.
	 */
	private String interviewStatus;//履行面谈情况STATUS0餐厅，STATUS1 家中，STATUS2 办公室，0000其他
	/**
	 * C0 means pass and C1 means fail; PastInterviewInfoVO documents 0 and 1 for the same idea, so
	 * do not compare across the two without mapping.
	 */
	private String interviewResult;//面谈结果C0通过，C1不通过
	private String interviewOpinion;//面谈意见
	/**
	 * Sequence is a String, so sorting it as text puts 10 before 2.
	 */
	private String interviewSeq;//面谈顺序
	/**
	 * The name suggests a person's name but the comment says code; treat the content as whatever
	 * the sender puts there.
	 */
	private String authorizedName;//授权人代码

	/**
	 * @return the interviewId
	 */
	public String getInterviewId() {
		return interviewId;
	}
	/**
	 * @param interviewId the interviewId to set
	 */
	public void setInterviewId(String interviewId) {
		this.interviewId = interviewId;
	}
	/**
	 * @return the interviewerCode
	 */
	public String getInterviewerCode() {
		return interviewerCode;
	}
	/**
	 * @param interviewerCode the interviewerCode to set
	 */
	public void setInterviewerCode(String interviewerCode) {
		this.interviewerCode = interviewerCode;
	}
	/**
	 * @return the interviewerId
	 */
	public String getInterviewerId() {
		return interviewerId;
	}
	/**
	 * @param interviewerId the interviewerId to set
	 */
	public void setInterviewerId(String interviewerId) {
		this.interviewerId = interviewerId;
	}
	/**
	 * @return the interviewerName
	 */
	public String getInterviewerName() {
		return interviewerName;
	}
	/**
	 * @param interviewerName the interviewerName to set
	 */
	public void setInterviewerName(String interviewerName) {
		this.interviewerName = interviewerName;
	}
	/**
	 * @return the preAgentId
	 */
	public String getPreAgentId() {
		return preAgentId;
	}
	/**
	 * @param preAgentId the preAgentId to set
	 */
	public void setPreAgentId(String preAgentId) {
		this.preAgentId = preAgentId;
	}
	/**
	 * @return the interviewStatus
	 */
	public String getInterviewStatus() {
		return interviewStatus;
	}
	/**
	 * @param interviewStatus the interviewStatus to set
	 */
	public void setInterviewStatus(String interviewStatus) {
		this.interviewStatus = interviewStatus;
	}
	/**
	 * @return the interviewResult
	 */
	public String getInterviewResult() {
		return interviewResult;
	}
	/**
	 * @param interviewResult the interviewResult to set
	 */
	public void setInterviewResult(String interviewResult) {
		this.interviewResult = interviewResult;
	}
	/**
	 * @return the interviewOpinion
	 */
	public String getInterviewOpinion() {
		return interviewOpinion;
	}
	/**
	 * @param interviewOpinion the interviewOpinion to set
	 */
	public void setInterviewOpinion(String interviewOpinion) {
		this.interviewOpinion = interviewOpinion;
	}
	/**
	 * @return the interviewTime
	 */
	public String getInterviewTime() {
		return interviewTime;
	}
	/**
	 * @param interviewTime the interviewTime to set
	 */
	public void setInterviewTime(String interviewTime) {
		this.interviewTime = interviewTime;
	}
	/**
	 * @return the interviewSeq
	 */
	public String getInterviewSeq() {
		return interviewSeq;
	}
	/**
	 * @param interviewSeq the interviewSeq to set
	 */
	public void setInterviewSeq(String interviewSeq) {
		this.interviewSeq = interviewSeq;
	}
	/**
	 * @return the authorizedName
	 */
	public String getAuthorizedName() {
		return authorizedName;
	}
	/**
	 * @param authorizedName the authorizedName to set
	 */
	public void setAuthorizedName(String authorizedName) {
		this.authorizedName = authorizedName;
	}
	
}
