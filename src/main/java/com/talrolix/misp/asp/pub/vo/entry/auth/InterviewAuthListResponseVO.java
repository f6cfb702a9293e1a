/*
 * Paged response carrying a list of InterviewAuthVO entries, two String flags and a message, on
 * top of PagedResponseVO.
 */
package com.talrolix.misp.asp.pub.vo.entry.auth;

import com.talrolix.misp.pub.vo.httpservice.PagedResponseVO;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: 招聘授权ResponseVO
 */
public class InterviewAuthListResponseVO extends PagedResponseVO implements Serializable{
	private List<InterviewAuthVO> interviewAuthList;//招聘授权列表
	/**
	 * Both flags are Strings using 0 and 1; nothing here rejects other values, and null means the
	 * flag was never set.
	 */
	private String isAuth;//是否授权  0：不表示授权；1：表示授权
	private String returnMsg;//返回信息
	private String isDisplayAuthBtn;//是否显示授权按钮  0：不显示；1：显示
	
	public List<InterviewAuthVO> getInterviewAuthList() {
		return interviewAuthList;
	}
	/**
	 * The list reference is stored as given, so a null list and an empty list are both kept.
	 */
	public void setInterviewAuthList(List<InterviewAuthVO> interviewAuthList) {
		this.interviewAuthList = interviewAuthList;
	}
	public String getIsAuth() {
		return isAuth;
	}
	public void setIsAuth(String isAuth) {
		this.isAuth = isAuth;
	}
	public String getReturnMsg() {
		return returnMsg;
	}
	public void setReturnMsg(String returnMsg) {
		this.returnMsg = returnMsg;
	}
	public String getIsDisplayAuthBtn() {
		return isDisplayAuthBtn;
	}
	public void setIsDisplayAuthBtn(String isDisplayAuthBtn) {
		this.isDisplayAuthBtn = isDisplayAuthBtn;
	}
	
	
	
}
