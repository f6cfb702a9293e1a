/*
 * Carries one problem-case entry as plain strings: issue date, description, type, finer type and
 * underwriting notice number. It is Serializable and is the element type of the list in
 * TroublePieceListResponseVo. Its getters and setters only copy fields, so date formats and code
 * values are whatever the producer supplies.
 */
package com.talrolix.misp.asp.pub.vo.insurance;

import java.io.Serializable;

/**
 * 保单问题件明细列表
 */
public class TroublePieceDetailVo implements Serializable {

	/**
	 * 出单日期
	 */
	private String issuedDate;
	
	/**
	 * 问题件描述
	 */
	private String troublePieceDescription;
	
	/**
	 * 问题件类型
	 */
	private String troublePieceType;

	/**
	 * 问题件类型细分
	 */
	private String troublePieceDetailType;
	
	/**
	 * 核保通知书号
	 */
	private String checkAdviceNoteCode;

	public String getIssuedDate() {
		return issuedDate;
	}

	public String getTroublePieceDescription() {
		return troublePieceDescription;
	}

	public String getTroublePieceType() {
		return troublePieceType;
	}

	public String getTroublePieceDetailType() {
		return troublePieceDetailType;
	}

	public String getCheckAdviceNoteCode() {
		return checkAdviceNoteCode;
	}

	public void setIssuedDate(String issuedDate) {
		this.issuedDate = issuedDate;
	}

	public void setTroublePieceDescription(String troublePieceDescription) {
		this.troublePieceDescription = troublePieceDescription;
	}

	public void setTroublePieceType(String troublePieceType) {
		this.troublePieceType = troublePieceType;
	}

	public void setTroublePieceDetailType(String troublePieceDetailType) {
		this.troublePieceDetailType = troublePieceDetailType;
	}

	public void setCheckAdviceNoteCode(String checkAdviceNoteCode) {
		this.checkAdviceNoteCode = checkAdviceNoteCode;
	}
}
