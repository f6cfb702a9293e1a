/*
 * Serializable pair of pdfPath and pdfName strings stored separately, so the name need not match
 * the last segment of the path.
 */
package com.talrolix.misp.asp.pub.vo.claim;

import java.io.Serializable;

public class TaxInfo implements Serializable {

	private String pdfPath;
	private String pdfName;

	public String getPdfPath() {
		return pdfPath;
	}

	public void setPdfPath(String pdfPath) {
		this.pdfPath = pdfPath;
	}

	public String getPdfName() {
		return pdfName;
	}

	public void setPdfName(String pdfName) {
		this.pdfName = pdfName;
	}

}
