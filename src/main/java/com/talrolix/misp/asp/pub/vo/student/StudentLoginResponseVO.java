/*
 * Result returned after an offline login. It carries the numeric student id and token, agent code
 * and status, and a password. It also carries a reminder flag with its text, a first-login flag
 * and message, and a recommendation-code message. Every accessor stores or returns its value
 * unchanged, and no field depends on another.
 */
package com.talrolix.misp.asp.pub.vo.student;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

/**
 * 离线登录返回类。
 */
public class StudentLoginResponseVO extends AbstractResponseVO {
	/**
	 * A primitive long, so it reads 0 when never set.
	 */
	private long studentId;
    private String studentToken;
	private String agentStatus;//个人业务员状态 1-在职 2-离职
    private String agentCode;
    private String passWord;//密码
    /**
     * Set separately from reminder; nothing in this class requires the text to be present when
     * this flag is set.
     */
    private String isReminder;
	private String reminder;
    /**
     * Independent of isFirstLoginMsg below; the documented 0 and 1 meanings belong to
     * isFirstLoginMsg, not to this field.
     */
    private String isFirstLogin;
    private String recommendMsg;//推荐码提示信息
    private String isFirstLoginMsg; //0表示正常服务人员登录；1-表示为脱机服务人员
	public long getStudentId() {
		return studentId;
	}
	public void setStudentId(long studentId) {
		this.studentId = studentId;
	}
	public String getStudentToken() {
		return studentToken;
	}
	public void setStudentToken(String studentToken) {
		this.studentToken = studentToken;
	}
	public void setAgentStatus(String agentStatus) {
		this.agentStatus = agentStatus;
	}
	public String getAgentStatus() {
		return agentStatus;
	}
	public void setAgentCode(String agentCode) {
		this.agentCode = agentCode;
	}
	public String getAgentCode() {
		return agentCode;
	}
	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}
	public String getPassWord() {
		return passWord;
	}
	public String getIsReminder() {
		return isReminder;
	}
	public void setIsReminder(String isReminder) {
		this.isReminder = isReminder;
	}
	public String getReminder() {
		return reminder;
	}
	public void setReminder(String reminder) {
		this.reminder = reminder;
	}
	public String getIsFirstLogin() {
		return isFirstLogin;
	}
	public void setIsFirstLogin(String isFirstLogin) {
		this.isFirstLogin = isFirstLogin;
	}
	public String getRecommendMsg() {
		return recommendMsg;
	}
	public void setRecommendMsg(String recommendMsg) {
		this.recommendMsg = recommendMsg;
	}
	public String getIsFirstLoginMsg() {
		return isFirstLoginMsg;
	}
	public void setIsFirstLoginMsg(String isFirstLoginMsg) {
		this.isFirstLoginMsg = isFirstLoginMsg;
	}

}
