/*
 * Request adding an int document type and a String signature package to AbstractRequestVO.
 */
package com.talrolix.misp.asp.pub.vo.entry.apply;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

public class SignatureRequestVO extends AbstractRequestVO {

	/**
	 * As a primitive int, docType reads 0 when never set, so an absent value looks the same as an
	 * explicit 0.
	 */
	private int		docType;							// 文档类型
	private String	signaturePackage;					// 加签包
	

	public int getDocType() {
		return docType;
	}

	public void setDocType(int docType) {
		this.docType = docType;
	}

	public void setSignaturePackage(String signaturePackage) {
		this.signaturePackage = signaturePackage;
	}

	public String getSignaturePackage() {
		return signaturePackage;
	}


}
