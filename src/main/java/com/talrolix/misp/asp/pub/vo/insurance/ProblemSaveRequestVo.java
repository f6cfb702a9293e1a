/*
 * Request that saves the answer to one problem item. It carries the item as a ProblemDetailVo, a
 * text reply, uploaded images, signature entries, bank account data, a reply type for failed
 * payments, and answers to questions as AgentReportQuestionAnsVO entries. Every field is a plain
 * value or list reference that is stored and returned as given. The class checks nothing, so a
 * missing part arrives as null.
 */
package com.talrolix.misp.asp.pub.vo.insurance;

import com.talrolix.misp.asp.pub.vo.insure.AgentReportQuestionAnsVO;
import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

import java.util.List;

/**
 * @动作(Action) ：问题件保存
 * @名词(Noun) ：问题件
 * @时态(Tense) ：现在时
 */
public class ProblemSaveRequestVo extends AbstractRequestVO {
	
	private ProblemDetailVo detailVo;
	private String reply;
	/**
	 * Kept as a String, so no time format is parsed here.
	 */
	private String shareTime;
	private List<ProblemImgDataVo> imgDataList;
	/**
	 * Uses ProblemSaveSignVo, a separate type from the ProblemSignVo entries sent out in
	 * ProblemDetailResponseVo.
	 */
	private List<ProblemSaveSignVo> signSaveList;
	private String accountName;
	private String area;
	/**
	 * bankCode and bankNo sit with accountName and area as separate strings, and this class does
	 * not require them to be set together.
	 */
	private String bankCode;
	private String bankNo;
	private String payFailedReplyType;
	/**
	 * openId also appears as its own field on ProblemDetailResponseVo.
	 */
	private String openId;
	private List<AgentReportQuestionAnsVO> quesList;
	
	public ProblemDetailVo getDetailVo() {
		return detailVo;
	}
	public void setDetailVo(ProblemDetailVo detailVo) {
		this.detailVo = detailVo;
	}
	public String getReply() {
		return reply;
	}
	public String getAccountName() {
		return accountName;
	}
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
	public void setReply(String reply) {
		this.reply = reply;
	}
	public String getShareTime() {
		return shareTime;
	}
	public void setShareTime(String shareTime) {
		this.shareTime = shareTime;
	}
	public List<ProblemImgDataVo> getImgDataList() {
		return imgDataList;
	}
	public void setImgDataList(List<ProblemImgDataVo> imgDataList) {
		this.imgDataList = imgDataList;
	}
	public List<ProblemSaveSignVo> getSignSaveList() {
		return signSaveList;
	}
	public void setSignSaveList(List<ProblemSaveSignVo> signSaveList) {
		this.signSaveList = signSaveList;
	}
	public String getArea() {
		return area;
	}
	public String getBankCode() {
		return bankCode;
	}
	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}
	public String getBankNo() {
		return bankNo;
	}
	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getPayFailedReplyType() {
		return payFailedReplyType;
	}
	public void setPayFailedReplyType(String payFailedReplyType) {
		this.payFailedReplyType = payFailedReplyType;
	}
	public String getOpenId() {
		return openId;
	}
	public void setOpenId(String openId) {
		this.openId = openId;
	}
	public List<AgentReportQuestionAnsVO> getQuesList() {
		return quesList;
	}
	public void setQuesList(List<AgentReportQuestionAnsVO> quesList) {
		this.quesList = quesList;
	}	
	
}
