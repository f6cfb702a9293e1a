/*
 * Request that submits a signature for one document: the certificate number, a numeric document
 * type, the signature as Base64 text, and an attached interview record.
 */
package com.talrolix.misp.asp.pub.vo.entry;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

public class GuaranteeAutographRequestVO extends AbstractRequestVO {

	private String certiCode;	//职业证书号码
	
	/**
	 * Being a primitive int, an unset value reads as 0, which matches none of the listed types 1
	 * to 3.
	 */
	private int fileType;	//文件类型：1：担保合同确认书；2：入司合同 3,入司申请确认书
	
	/**
	 * The signature stays encoded text here; decoding is left to the receiver.
	 */
	private String signaturePackage; //签名信息Base64编码
	
	private InterviewInfoVO interviewInfo;

	public String getCertiCode() {
		return certiCode;
	}

	public void setCertiCode(String certiCode) {
		this.certiCode = certiCode;
	}

	public int getFileType() {
		return fileType;
	}

	public void setFileType(int fileType) {
		this.fileType = fileType;
	}

	public String getSignaturePackage() {
		return signaturePackage;
	}

	public void setSignaturePackage(String signaturePackage) {
		this.signaturePackage = signaturePackage;
	}

	
	public InterviewInfoVO getInterviewInfo() {
		return interviewInfo;
	}

	public void setInterviewInfo(InterviewInfoVO interviewInfo) {
		this.interviewInfo = interviewInfo;
	}
	
	
}
