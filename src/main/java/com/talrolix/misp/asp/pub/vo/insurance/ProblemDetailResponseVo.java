/*
 * Holds the data returned for one problem item's detail screen. It carries the item itself as a
 * ProblemDetailVo, the e-signature entries, the bank choices and account fields, and flags and
 * prompt texts for images and signatures. Every field has a getter and setter that store or return
 * the reference unchanged, so any list handed in is shared, not copied. Nothing is checked or
 * defaulted, and any field left unset stays null.
 */
package com.talrolix.misp.asp.pub.vo.insurance;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.List;

/**
 * @动作(Action) ：问题件详情
 * @名词(Noun) ：问题件
 * @时态(Tense) ：现在时
 */
public class ProblemDetailResponseVo extends AbstractResponseVO {
	
	private ProblemDetailVo detailVo;
	/**
	 * Each entry pairs a sign keyword with customer info. The accessors for this field are named
	 * geteSignList and seteSignList, as written.
	 */
	private List<ProblemSignVo> eSignList;
	private String viewType;//1-详情，2-填写
	private String accountName;
	/**
	 * Bank options as ProblemBankVo entries, kept apart from the single bankAccount and bankName
	 * strings further down.
	 */
	private List<ProblemBankVo> bankList;
	private String imgExist;
	private String signExist;
	private String imgNotAllowWord;
	private String signNotAllowWord;
	private String bankAccount;
	private String bankName;
	private String pathName;
	private String openId;
	private String sendMsg;
	
	public ProblemDetailVo getDetailVo() {
		return detailVo;
	}
	public void setDetailVo(ProblemDetailVo detailVo) {
		this.detailVo = detailVo;
	}
	/**
	 * Returns the stored list itself, so a change the caller makes to it shows in this response.
	 */
	public List<ProblemSignVo> geteSignList() {
		return eSignList;
	}
	public void seteSignList(List<ProblemSignVo> eSignList) {
		this.eSignList = eSignList;
	}
	public String getViewType() {
		return viewType;
	}
	public void setViewType(String viewType) {
		this.viewType = viewType;
	}
	public String getAccountName() {
		return accountName;
	}
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
	public List<ProblemBankVo> getBankList() {
		return bankList;
	}
	public void setBankList(List<ProblemBankVo> bankList) {
		this.bankList = bankList;
	}
	public String getImgExist() {
		return imgExist;
	}
	public void setImgExist(String imgExist) {
		this.imgExist = imgExist;
	}
	public String getSignExist() {
		return signExist;
	}
	public void setSignExist(String signExist) {
		this.signExist = signExist;
	}
	public String getImgNotAllowWord() {
		return imgNotAllowWord;
	}
	public void setImgNotAllowWord(String imgNotAllowWord) {
		this.imgNotAllowWord = imgNotAllowWord;
	}
	public String getSignNotAllowWord() {
		return signNotAllowWord;
	}
	public void setSignNotAllowWord(String signNotAllowWord) {
		this.signNotAllowWord = signNotAllowWord;
	}
	public String getBankAccount() {
		return bankAccount;
	}
	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}
	public String getBankName() {
		return bankName;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public String getPathName() {
		return pathName;
	}
	public void setPathName(String pathName) {
		this.pathName = pathName;
	}
	public String getOpenId() {
		return openId;
	}
	public void setOpenId(String openId) {
		this.openId = openId;
	}
	public String getSendMsg() {
		return sendMsg;
	}
	public void setSendMsg(String sendMsg) {
		this.sendMsg = sendMsg;
	}
	
}
