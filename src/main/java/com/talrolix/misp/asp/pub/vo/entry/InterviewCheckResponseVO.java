/*
 * Response object reporting an interview check on top of AbstractResponseVO. It holds a result
 * flag and message, a nested InterviewDetailVO, and further strings for sign state, interview id,
 * key word, agent name and date. It only stores what callers set.
 */
package com.talrolix.misp.asp.pub.vo.entry;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

public class InterviewCheckResponseVO extends AbstractResponseVO {

	private String resultFlag;
	private String resultInfo;
	/**
	 * Nested object kept by reference; it stays null unless set, so readers must check it before
	 * use.
	 */
	private InterviewDetailVO interviewDetail;
	private String isSign;
	private String interviewId;
	private String keyWord;
	private String agentName;
	/**
	 * Plain string, so no date type or format is imposed.
	 */
	private String date;

	public String getResultFlag() {
		return resultFlag;
	}

	public void setResultFlag(String resultFlag) {
		this.resultFlag = resultFlag;
	}

	public String getResultInfo() {
		return resultInfo;
	}

	public void setResultInfo(String resultInfo) {
		this.resultInfo = resultInfo;
	}

	public InterviewDetailVO getInterviewDetail() {
		return interviewDetail;
	}

	public void setInterviewDetail(InterviewDetailVO interviewDetail) {
		this.interviewDetail = interviewDetail;
	}

	public String getIsSign() {
		return isSign;
	}

	public void setIsSign(String isSign) {
		this.isSign = isSign;
	}

	public String getInterviewId() {
		return interviewId;
	}

	public void setInterviewId(String interviewId) {
		this.interviewId = interviewId;
	}

	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public String getAgentName() {
		return agentName;
	}

	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

}
