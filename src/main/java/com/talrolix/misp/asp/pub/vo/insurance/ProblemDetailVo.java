/*
 * Carries one problem item's fields as plain strings: its type and detail type, description,
 * notice code, type code, send code and issue date. The same class serves as each row of
 * ProblemListResponseVo, as the detail in ProblemDetailResponseVo and as the item sent back in
 * ProblemSaveRequestVo.
 */
package com.talrolix.misp.asp.pub.vo.insurance;

import java.io.Serializable;

/**
 * @动作(Action) ：问题件详情
 * @名词(Noun) ：问题件
 * @时态(Tense) ：现在时
 */
public class ProblemDetailVo implements Serializable {
	private String troublePieceType;
	private String troublePieceDetailType;
	private String checkAdviceNoteCode;
	private String troublePieceDescription;
	/**
	 * typeCode and sendCode share names with the filter fields of ProblemRequestVo.
	 */
	private String typeCode;
	private String sendCode;
	/**
	 * Held as a String, so no date format is parsed or checked here, and whatever text is set is
	 * returned as is.
	 */
	private String issuedDate;
	
	
	public String getIssuedDate() {
		return issuedDate;
	}
	public void setIssuedDate(String issuedDate) {
		this.issuedDate = issuedDate;
	}
	public String getTroublePieceType() {
		return troublePieceType;
	}
	public void setTroublePieceType(String troublePieceType) {
		this.troublePieceType = troublePieceType;
	}
	public String getTroublePieceDetailType() {
		return troublePieceDetailType;
	}
	public void setTroublePieceDetailType(String troublePieceDetailType) {
		this.troublePieceDetailType = troublePieceDetailType;
	}
	public String getCheckAdviceNoteCode() {
		return checkAdviceNoteCode;
	}
	public void setCheckAdviceNoteCode(String checkAdviceNoteCode) {
		this.checkAdviceNoteCode = checkAdviceNoteCode;
	}
	public String getTroublePieceDescription() {
		return troublePieceDescription;
	}
	public void setTroublePieceDescription(String troublePieceDescription) {
		this.troublePieceDescription = troublePieceDescription;
	}
	public String getSendCode() {
		return sendCode;
	}
	public void setSendCode(String sendCode) {
		this.sendCode = sendCode;
	}
	public String getTypeCode() {
		return typeCode;
	}
	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}
	

}
