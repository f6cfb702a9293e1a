/*
 * Response for a policy signing query, extending AbstractResponseVO with three parts: the image
 * records, the receipt detail and an online return-visit link. Accessors store and return these
 * unchanged, and unset parts stay null.
 */
package com.talrolix.misp.asp.pub.vo.insurance;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.List;

/**
 * 保单签收信息ResponseVO
 *
 */
public class InsurePolicyInfoResponseVO extends AbstractResponseVO {
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	/** 影像件列表  */
	private List<InsuranceImageVO> insuranceImageVOList;
	
	/** 回执信息  */
	private PolicyReturnDetailVO returnDetailVO;

	private String onLineReturnURL;  //在线回访链接
	
	/**
	 * The URL string is returned as stored; its format is not checked here.
	 */
	public String getOnLineReturnURL() {
		return onLineReturnURL;
	}

	public void setOnLineReturnURL(String onLineReturnURL) {
		this.onLineReturnURL = onLineReturnURL;
	}

	/**
	 * Returns the stored list itself, not a copy.
	 */
	public List<InsuranceImageVO> getInsuranceImageVOList() {
		return insuranceImageVOList;
	}

	public void setInsuranceImageVOList(List<InsuranceImageVO> insuranceImageVOList) {
		this.insuranceImageVOList = insuranceImageVOList;
	}

	public PolicyReturnDetailVO getReturnDetailVO() {
		return returnDetailVO;
	}

	public void setReturnDetailVO(PolicyReturnDetailVO returnDetailVO) {
		this.returnDetailVO = returnDetailVO;
	}


}
