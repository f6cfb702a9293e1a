/*
 * Response with twelve String fields describing an applicant's entry progress: contract-signing
 * status, application status, identity details, completion markers for interview, deposit,
 * information and training, and two file keys. Each field has one getter and one setter and
 * nothing else. No value is checked or derived, so the codes listed beside the fields hold only as
 * far as whoever fills the object respects them.
 */
package com.talrolix.misp.asp.pub.vo.entry.apply;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

/**
 * <p>
 * Title: 入司接口
 * </p>
 * 
 */
public class TaskEntryResponseVO extends AbstractResponseVO {
    	/**
    	 * Kept as a String, so the codes 0, 1 and 2 are compared as text; any other string, or
    	 * null when unset, passes through unchanged.
    	 */
    	private String signatureContractStatus;//0：未生成入司合同 1：合同待签署，2：已签名或不需签名入司合同
    	private String enterApplyStatus;//入司申请状态
    	private String certiCode;//证件号
    	private String stuName;//姓名
    	private String gender;//性别  	
    	private String applyGradeId;//入司年度id
    	/**
    	 * The four completion markers are Strings rather than booleans, so a caller must compare
    	 * them against the codes the producer uses; null means not set.
    	 */
    	private String interviewFinished;//是否参加面试
    	private String isDepositFinished;//是否交保证金
    	private String isInformationFinished;//是否填写完整申请资料
    	private String trainResult;//培训结果
    	/**
    	 * Both keyword fields hold identifiers, not file contents; the getters return only the
    	 * stored string.
    	 */
    	private String profileKeyWord;//学员资料图片id
    	private String contractKeyWord;//入司合同pdf文件id

		public String getContractKeyWord() {
			return contractKeyWord;
		}

		public void setContractKeyWord(String contractKeyWord) {
			this.contractKeyWord = contractKeyWord;
		}

		public String getProfileKeyWord() {
			return profileKeyWord;
		}

		public void setProfileKeyWord(String profileKeyWord) {
			this.profileKeyWord = profileKeyWord;
		}

		public String getStuName() {
			return stuName;
		}

		public void setStuName(String stuName) {
			this.stuName = stuName;
		}

		public String getGender() {
			return gender;
		}

		public void setGender(String gender) {
			this.gender = gender;
		}

		public String getCertiCode() {
			return certiCode;
		}

		public void setCertiCode(String certiCode) {
			this.certiCode = certiCode;
		}

		public String getInterviewFinished() {
			return interviewFinished;
		}

		public void setInterviewFinished(String interviewFinished) {
			this.interviewFinished = interviewFinished;
		}

		public String getIsDepositFinished() {
			return isDepositFinished;
		}

		public void setIsDepositFinished(String isDepositFinished) {
			this.isDepositFinished = isDepositFinished;
		}

		public String getIsInformationFinished() {
			return isInformationFinished;
		}

		public void setIsInformationFinished(String isInformationFinished) {
			this.isInformationFinished = isInformationFinished;
		}

		public String getTrainResult() {
			return trainResult;
		}

		public void setTrainResult(String trainResult) {
			this.trainResult = trainResult;
		}

		public String getEnterApplyStatus() {
			return enterApplyStatus;
		}

		public void setEnterApplyStatus(String enterApplyStatus) {
			this.enterApplyStatus = enterApplyStatus;
		}

		public String getApplyGradeId() {
			return applyGradeId;
		}

		public void setApplyGradeId(String applyGradeId) {
			this.applyGradeId = applyGradeId;
		}

		public void setSignatureContractStatus(String signatureContractStatus) {
			this.signatureContractStatus = signatureContractStatus;
		}

		public String getSignatureContractStatus() {
			return signatureContractStatus;
		}
}
