package com.talrolix.misp.asp.pub.vo.entry;

import com.talrolix.misp.pub.vo.httpservice.PagedResponseVO;

import java.io.Serializable;
import java.util.List;

/**
 * Paged interview plan reply; paging fields come from PagedResponseVO.
 */
public class InterviewPlanResponseVO extends PagedResponseVO implements Serializable {
	
	private String certiCode		;//	证件号
	/**
	 * Y allows adding or removing interviewers and N forbids it.
	 */
	private String canUpdFlag;		//是否可编辑（是否可增加/删除面谈人）Y可编辑；N不可编辑
	private List<InterviewInfoVO> interviewInfoVOs;	//面谈信息VO详情
	/**
	 * Uses 1 and 2, unlike the Y/N flags beside it.
	 */
	private String isAddRecommend;//是否可以新增邀约 1可以 2不可以
	/**
	 * Y allows confirmation and N forbids it.
	 */
	private String confirmFlag;		//是否进行三效人员确认：Y可以确认；N不可确认
	
	/**
	 * @return the isAddRecommend
	 */
	public String getIsAddRecommend() {
		return isAddRecommend;
	}
	/**
	 * @param isAddRecommend the isAddRecommend to set
	 */
	public void setIsAddRecommend(String isAddRecommend) {
		this.isAddRecommend = isAddRecommend;
	}
	/**
	 * @return the interviewInfoVOs
	 */
	public List<InterviewInfoVO> getInterviewInfoVOs() {
		return interviewInfoVOs;
	}
	/**
	 * @param interviewInfoVOs the interviewInfoVOs to set
	 */
	public void setInterviewInfoVOs(List<InterviewInfoVO> interviewInfoVOs) {
		this.interviewInfoVOs = interviewInfoVOs;
	}
	/**
	 * @return the certiCode
	 */
	public String getCertiCode() {
		return certiCode;
	}
	/**
	 * @param certiCode the certiCode to set
	 */
	public void setCertiCode(String certiCode) {
		this.certiCode = certiCode;
	}
	/**
	 * @return the canUpdFlag
	 */
	public String getCanUpdFlag() {
		return canUpdFlag;
	}
	/**
	 * @param canUpdFlag the canUpdFlag to set
	 */
	public void setCanUpdFlag(String canUpdFlag) {
		this.canUpdFlag = canUpdFlag;
	}
	/**
	 * @return the confirmFlag
	 */
	public String getConfirmFlag() {
		return confirmFlag;
	}
	/**
	 * @param confirmFlag the confirmFlag to set
	 */
	public void setConfirmFlag(String confirmFlag) {
		this.confirmFlag = confirmFlag;
	}
	
}
