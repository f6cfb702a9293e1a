/*
 * Holds four Strings: a document type, a product id, a document name and a document path, each
 * stored and returned unchanged.
 */
package com.talrolix.misp.asp.pub.vo.insure;

import java.io.Serializable;

public class PcClauseAndTipBookVO implements Serializable {

	private String docType;
	private String productId;
	private String docName;
	/**
	 * Kept as given; nothing here resolves it against a base location or checks that it exists.
	 */
	private String docPath;

	public String getDocType() {
		return docType;
	}

	public void setDocType(String docType) {
		this.docType = docType;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getDocName() {
		return docName;
	}

	public void setDocName(String docName) {
		this.docName = docName;
	}

	public String getDocPath() {
		return docPath;
	}

	public void setDocPath(String docPath) {
		this.docPath = docPath;
	}

}
