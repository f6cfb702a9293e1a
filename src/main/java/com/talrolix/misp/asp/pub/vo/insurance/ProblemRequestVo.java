/*
 * Query for a list of problem items, filtered by send code, notice code and type code, with the
 * page number to fetch. Its filter names match fields of ProblemDetailVo.
 */
package com.talrolix.misp.asp.pub.vo.insurance;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

/**
 * @动作(Action) ：查询问题件列表
 * @名词(Noun) ：问题件
 * @时态(Tense) ：现在时
 */
public class ProblemRequestVo extends AbstractRequestVO {
	private String sendCode;
	/**
	 * An Integer rather than an int, so a request with no page number leaves it null.
	 */
	private Integer pageNo;
	private String checkAdviceNoteCode;
	
	private String typeCode;
	public String getSendCode() {
		return sendCode;
	}
	public void setSendCode(String sendCode) {
		this.sendCode = sendCode;
	}
	public Integer getPageNo() {
		return pageNo;
	}
	public void setPageNo(Integer pageNo) {
		this.pageNo = pageNo;
	}
	public String getCheckAdviceNoteCode() {
		return checkAdviceNoteCode;
	}
	public void setCheckAdviceNoteCode(String checkAdviceNoteCode) {
		this.checkAdviceNoteCode = checkAdviceNoteCode;
	}
	public String getTypeCode() {
		return typeCode;
	}
	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}
	
	
}
