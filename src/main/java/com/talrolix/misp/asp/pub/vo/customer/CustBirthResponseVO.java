/*
 * Answers customer birthday queries with a page of CustBirthVO entries, the SMS templates that can
 * go with them, and a success flag, with paging inherited from PagedResponseVO.
 */
package com.talrolix.misp.asp.pub.vo.customer;

import com.talrolix.misp.pub.vo.httpservice.PagedResponseVO;

import java.util.List;

/**
 * title::客户生日相关vo
 */
public class CustBirthResponseVO extends PagedResponseVO{
	
	private List<CustBirthVO> custBirthVO;
	/**
	 * Defaults to false; because the accessors are named setSucess and isSucess, the bean property
	 * is sucess, not isSucess.
	 */
	private boolean isSucess;
	private List<BirthPlessTemplVO> templVO;
	
	
	public void setCustBirthVO(List<CustBirthVO> custBirthVO) {
		this.custBirthVO = custBirthVO;
	}
	public List<CustBirthVO> getCustBirthVO() {
		return custBirthVO;
	}
	public void setSucess(boolean isSucess) {
		this.isSucess = isSucess;
	}
	public boolean isSucess() {
		return isSucess;
	}
	public void setTemplVO(List<BirthPlessTemplVO> templVO) {
		this.templVO = templVO;
	}
	public List<BirthPlessTemplVO> getTemplVO() {
		return templVO;
	}
	

}
